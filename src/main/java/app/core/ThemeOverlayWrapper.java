/*
 * Wraps a context in a ThemeContextWrapper2 carrying the materialThemeOverlay resolved from the
 * attributes and default style. It then reapplies any android:theme or app theme attribute on top
 * of that overlay. The original context is returned when no overlay is set, or when the context
 * already wraps that same overlay.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeOverlayWrapper {

    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, MaterialAttr.theme};

    public static final int[] OVERLAY_ATTRS = new int[]{MaterialAttr.materialThemeOverlay};

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRex) {
      int overlayId;
      boolean alreadyApplied = false;
      final TypedArray overlayArray = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRex);

      overlayId = overlayArray.getResourceId(0, 0);
      overlayArray.recycle();

      // Comparing with the existing wrapper's theme id keeps the same overlay from being wrapped
      // twice.
      if (context instanceof ThemeContextWrapper2) {
        ThemeContextWrapper2 wrapper = (ThemeContextWrapper2) context;
        alreadyApplied = wrapper.themeResId == overlayId;
      }

      if (overlayId != 0 && !alreadyApplied) {
        ThemeContextWrapper2 wrapper = new ThemeContextWrapper2(context, overlayId);

        TypedArray themeArray = context.obtainStyledAttributes(attrs, THEME_ATTRS);
          int themeId = themeArray.getResourceId(0, 0);
          int appTheme = themeArray.getResourceId(1, 0);

          themeArray.recycle();

          // Prefer android:theme over the app theme attribute
          int finalThemeId = themeId != 0 ? themeId : appTheme;

          // Attach theme to wrapper if necessary
          if (finalThemeId != 0) {
            // Force is true, so the theme from the attributes overrides values that the overlay
            // already set.
            wrapper.getTheme().applyStyle(finalThemeId, true);
          }

        return wrapper;
      }

      // No overlay to apply; use original context
            return context;
    }
}
