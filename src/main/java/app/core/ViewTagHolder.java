/*
 * Binds a view's text to a tag entry, reading and writing it through the shared text helper and
 * comparing values as character sequences.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

public class ViewTagHolder extends ViewUtils.Tag {
  @Override
  public void setValue(View view, Object value) {
    ViewUtils.textTag.setText(view, (CharSequence) value);
  }

  @Override
  public boolean valuesDiffer(Object oldValue, Object newValue) {
    // TextUtils.equals compares contents and treats two nulls as equal, so an update from null to
    // null is not a change.
    return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
  }

  @Override
  public Object getValue(View view) {
    return ViewUtils.textTag.getText(view);
  }
  public ViewTagHolder(int tagKey, Class type, int changeType, int minSdk) {
    super(tagKey, type, changeType, minSdk);
  }
}
