/*
 * Holds a platform version flag that is computed once, when the interface is initialized.
 */
package app.core;

import android.os.Build;

public interface VersionFlags {

  boolean IS_API_27_PLUS = Build.VERSION.SDK_INT >= 27;

}
