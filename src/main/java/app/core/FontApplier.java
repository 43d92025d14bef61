/*
 * Pushes a loaded typeface into a holder's binding and refreshes it only when the typeface
 * changes; an applier marked pending drops its results.
 */
package app.core;

import android.graphics.Typeface;

public final class FontApplier extends FontCallback {
    public final Typeface typeface;
    public final FontHost host;
    // Set once a newer applier has taken over; later results are then ignored.
    public boolean pending;

    public FontApplier(FontHost host, Typeface typeface) {
        this.typeface = typeface;
        this.host = host;
    }

    @Override
    public void apply(Typeface tf, boolean fake) {
        apply(tf);
    }

    @Override
    public void apply(int resId) {
        // The resource-id path uses the typeface given at construction.
        apply(typeface);
    }

    public final void apply(Typeface tf) {
        if (pending) return;
        // The host must be a HolderFontHost, or this cast throws.
        TypefaceHolder b = ((HolderFontHost) host).binding;
        FontApplier prev = b.previous;
        if (prev != null) {
            // The binding's previous applier is marked pending, so its later results are dropped.
            prev.pending = true;
        }

        // Identity comparison, so refresh runs only for a different Typeface object.
        boolean changed = b.typeface != tf;
        if (changed) {
            b.typeface = tf;
        }
        if (changed) {
            b.refresh();
        }
    }

    public interface FontHost {
    }
}
