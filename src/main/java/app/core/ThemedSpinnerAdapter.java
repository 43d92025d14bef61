/*
 * Spinner adapter contract that adds a getter and a setter for the theme of its drop-down views.
 */
package app.core;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter {
   Resources.Theme getDropDownViewTheme();

   void setDropDownViewTheme(Resources.Theme theme);
}
