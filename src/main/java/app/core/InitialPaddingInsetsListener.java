/*
 * Adapts a PaddingInsetsListener to the insets callback. On every call it passes a new
 * RelativePadding built from the padding captured at construction, never the stored object itself.
 */
package app.core;

import android.view.View;

public final class InitialPaddingInsetsListener implements OnApplyInsetsListener {
    public final PaddingInsetsListener listener;
    public final RelativePadding initialPadding;

    public InitialPaddingInsetsListener(PaddingInsetsListener listener, RelativePadding initialPadding) {
        this.listener = listener;
        this.initialPadding = initialPadding;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        return this.listener.apply(view, insets, new RelativePadding(this.initialPadding));
    }
}
