/*
 * Adds window insets to a view's initial padding, mapping left and right insets to start and end
 * by layout direction, then applies the sum as relative padding.
 */
package app.core;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationInsetsListener implements PaddingInsetsListener {
    public BottomNavigationInsetsListener(BottomNavigationView view) {
    }

    @Override
    public InsetsCompat apply(View view, InsetsCompat insets, RelativePadding initialPadding) {
        boolean isRtl;
        // initialPadding is changed in place. InitialPaddingInsetsListener passes in a new
        // RelativePadding built from its stored value on each call.
        initialPadding.bottom += insets.getBottom();
        // Direction 1 is treated as right-to-left, so the right inset goes to start: left 0 and
        // right 24 add 24 to start and 0 to end.
        if (ViewUtils.getLayoutDirection(view) == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        int left = insets.getLeft();
        int right = insets.getRight();
        initialPadding.start += isRtl ? right : left;
        initialPadding.end += isRtl ? left : right;
        ViewUtils.impl.setPaddingRelative(view, initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return insets;
    }
}
