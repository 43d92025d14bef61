/*
 * Read and write access to one Drawable kept by the implementer.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable newDrawable);
}
