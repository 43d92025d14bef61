/*
 * Keeps a card's RoundRectDrawable in step with its host and derives the host's content padding
 * from the drawable's radius and shadow size. Each CardViewHost is cast to
 * CardView$SjijlWyQTFqerdGmit0f, whose field holds the drawable, so callers must pass hosts of
 * that type.
 */
package app.core;

import android.graphics.Rect;

import androidx.cardview.widget.CardView$SjijlWyQTFqerdGmit0f;

public class CardViewBaseDelegate implements CardViewDelegate {

    public float getRadius(CardViewHost cardView) {
        return getCardDrawable(cardView).radius;
    }

    public void setRadius(CardViewHost cardView, float radius) {
        RoundRectDrawable drawable = getCardDrawable(cardView);
        CardView$SjijlWyQTFqerdGmit0f impl = (CardView$SjijlWyQTFqerdGmit0f) cardView;
        boolean useCompatPadding = impl.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = impl.SjijlWyQTFqerdGmit0f();
        // Bounds are recomputed and the drawable redrawn only when the radius or either flag
        // differs, but padding is refreshed on every call because the compat padding setting may
        // have changed.
        if (radius != drawable.radius || drawable.useCompatPadding != useCompatPadding
                || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.radius = radius;
            drawable.useCompatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds((Rect) null);
            drawable.invalidateSelf();
        }
        updatePadding(cardView);
    }

    public void updatePadding(CardViewHost cardView) {
        CardView$SjijlWyQTFqerdGmit0f impl = (CardView$SjijlWyQTFqerdGmit0f) cardView;
        // Without compat padding, the host gets zero padding on every side and the shadow math is
        // skipped.
        if (!impl.this$0.getUseCompatPadding()) {
            impl.SjijlWyQTFqerdGmit0f(0, 0, 0, 0);
            return;
        }

        final float radius = getCardDrawable(cardView).radius;
        final float vOffset = getCardDrawable(cardView).shadowSize;
        // Padding is rounded up with ceil, so a computed 4.2 becomes 5; horizontal and vertical
        // values are each applied to both opposite sides.
        final int hPadding = (int) Math.ceil(ShadowMath.calculateHorizontalPadding(radius, vOffset,
                impl.SjijlWyQTFqerdGmit0f()));
        final int vPadding = (int) Math.ceil(ShadowMath.calculateVerticalPadding(radius, vOffset,
                impl.SjijlWyQTFqerdGmit0f()));

        impl.SjijlWyQTFqerdGmit0f(hPadding, vPadding, hPadding, vPadding);
    }

    public float getMaxElevation(CardViewHost cardView) {
        return getCardDrawable(cardView).shadowSize;
    }

    public final RoundRectDrawable getCardDrawable(CardViewHost cardView) {
        return (RoundRectDrawable) (((CardView$SjijlWyQTFqerdGmit0f) cardView).SjijlWyQTFqerdGmit0f);
    }
}
