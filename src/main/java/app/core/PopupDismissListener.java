/*
 * When a popup window closes, resets the editor holder's icon view to its stored image resource,
 * doing nothing if the holder has no icon view.
 */
package app.core;

import android.widget.ImageView;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
  public final EditorHolder editor;
  
  public PopupDismissListener(EditorHolder o) {
    this.editor = o;
  }
  
  @Override public void onDismiss() {
    ImageView icon = this.editor.icon;
    int iconResource = this.editor.iconResource;
    if (icon != null) {
      icon.setImageResource(iconResource);
    }
  }
  
}
