/*
 * Callback that takes a view and its insets and returns the insets to pass on.
 */
package app.core;

import android.view.View;

public interface OnApplyInsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
