/*
 * Abstract source of views by index, with an availability check.
 */
package app.core;

import android.view.View;

public abstract class ItemAccessor {
    public abstract View getView(int i);

    public abstract boolean isAvailable();
}
