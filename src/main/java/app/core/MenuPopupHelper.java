/*
 * Builds and shows a menu popup anchored to a view, choosing a cascading or a standard popup from
 * the display's smallest side. createPopup builds the popup lazily once and copies the helper's
 * anchor, callback, icon flag and gravity into it; showPopup and tryShow reuse that popup. On
 * dismissal the internal listener clears the cached popup and then calls onDismissListener, so the
 * next show builds a new popup with the current settings. Only setCallback pushes a change into an
 * existing popup; other fields changed later take effect only once a new popup is built.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
    public View anchorView;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener onDismissListener;
    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public boolean forceShowIcon;
    public MenuView.Callback callback;
    public final int popupStyleAttr;
    public final int popupStyleRes;
    public int gravity = Gravity.START;
    /**
     * Registered on every built popup so that the cache is cleared before the outer listener runs.
     */
    public final PopupWindow.OnDismissListener internalDismissListener =
            new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            onInternalDismiss();
        }
    };

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Returns the popup, creating and configuring it on first use.
     */
    public MenuPopup createPopup() {
        // The popup type and settings are fixed at creation and stay that way until a dismissal
        // nulls the field.
        if (popup == null) {
            MenuPopup mp;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point metrics = new Point();
            display.getRealSize(metrics);
            // Uses the real display size, so rotation does not matter: 1080x2340 and 2340x1080
            // both give 1080.
            final int smallestWidth = Math.min(metrics.x, metrics.y);
            final int minSmallestWidthCascading = context.getResources().getDimensionPixelSize(
                    Dimens.abc_cascading_menus_min_smallest_width);
            // Example: with smallestWidth 1080, a threshold resolving to 1000 px selects the
            // cascading popup, while 1200 px selects the standard one.
            final boolean enableCascadingSubmenus = smallestWidth >= minSmallestWidthCascading;
            if (enableCascadingSubmenus) {
                mp = new CascadingMenuPopup(context, anchorView,
                        popupStyleAttr, popupStyleRes, overflowOnly);
            } else {
                mp = new StandardMenuPopup(context, menu, anchorView,
                        popupStyleAttr, popupStyleRes, overflowOnly);
            }
            mp.addMenu(menu);
            mp.setOnDismissListener(internalDismissListener);
            mp.setAnchorView(anchorView);
            mp.setCallback(callback);
            mp.setForceShowIcon(forceShowIcon);
            mp.setGravity(gravity);

            popup = mp;
        }
        return popup;
    }

    /**
     * Returns true when already showing or just shown without offsets, and false only when there
     * is no anchor view.
     */
    public boolean tryShow() {
        if (isShowing()) {
            return true;
        }

        if (anchorView == null) {
            return false;
        }

        showPopup(0, 0, false, false);
        return true;
    }

    /**
     * Clearing the field first lets the outer listener call show again and get a freshly built
     * popup.
     */
    public void onInternalDismiss() {
        popup = null;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        final MenuPopup popup = createPopup();
        popup.setShowTitle(showTitle);

        if (useOffsets) {
            // Resolves the relative gravity against the anchor's layout direction, so START in
            // right-to-left layouts counts as RIGHT.
            if ((Gravity.getAbsoluteGravity(gravity,
                    ViewUtils.getLayoutDirection(anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK)
                    == Gravity.RIGHT) {
                // With right gravity the offset counts from the anchor's right edge; a width of
                // 200 and an xOffset of 50 give -150.
                xOffset -= anchorView.getWidth();
            }

            popup.setHorizontalOffset(xOffset);
            popup.setVerticalOffset(yOffset);
            // Half of 48 dp in pixels, truncated: at density 2.0 this is 48, giving a 96x96
            // epicenter centred on the offsets.
            final int halfSize = (int) ((48 * context.getResources().getDisplayMetrics().density)
                    / 2);
            popup.epicenterBounds =
                    new Rect(xOffset - halfSize, yOffset - halfSize,
                            xOffset + halfSize, yOffset + halfSize);
        }

        popup.show();
    }

    /**
     * Stored for popups built later, and also forwarded to a popup that already exists.
     */
    public void setCallback(MenuView.Callback callback) {
        this.callback = callback;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

}
