/*
 * Base for popups that show a MenuBuilder as a clickable list, acting as presenter, menu view and
 * item click listener at once. Subclasses supply placement and display settings through the
 * abstract setters. The presenter hooks here do nothing or return false or zero. Two static
 * helpers check whether any visible item has an icon and measure the widest item view. A click
 * finds the MenuAdapter behind the list, even when it is wrapped with headers, and asks its menu
 * to perform the clicked item.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopup implements MenuPresenter, MenuView, AdapterView.OnItemClickListener {

    public Rect epicenterBounds;

    /**
     * Hidden items are skipped. Returns true at the first visible item with an icon, and false for
     * an empty menu.
     */
    public static boolean hasVisibleIcons(MenuBuilder menu) {
        int n = menu.size();
        for (int i = 0; i < n; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible() && menuItem.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures the width of the given menu adapter. Returns
     * the width of the largest menu item (in pixels),
     * no more than maxAllowedWidth.
     *
     * @param adapter the adapter to measure
     * @param parent  the parent ViewGroup to measure into
     * @param context the context of the application
     * @param maxAllowedWidth the maximum width allowed by the list.
     * @return the width of the adapter if less than
     *                        maxAllowedWidth, maxAllowedWidth otherwise.
     */
    public static int measureItemWidth(ListAdapter adapter, ViewGroup parent,
                                          Context context, int maxAllowedWidth) {
        View itemView = null;
        int itemType = 0;

        // UNSPECIFIED specs let each item report its natural width.
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int itemWidth = 0;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A view is recycled only between consecutive items of the same view type; a type
            // change drops it, so the adapter creates a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // When no parent is given, a FrameLayout is created once and reused as the parent for
            // the later items.
            if (parent == null) {
                parent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth2 = itemView.getMeasuredWidth();

            // Stops early once any item reaches the cap. With a cap of 300 and widths 120 then
            // 340, the result is 300, and items after that are never measured.
            if (itemWidth2 >= maxAllowedWidth) {
                return maxAllowedWidth;
            } else if (itemWidth2 > itemWidth) {
                itemWidth = itemWidth2;
            }
        }

        return itemWidth;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuEntry item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuEntry item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public boolean canShowIcon() {
        return true;
    }

    public abstract void setMenu(MenuBuilder menu);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapter menuAdapter;
        if (adapter instanceof HeaderViewListAdapter) {
            final HeaderViewListAdapter headers = (HeaderViewListAdapter) adapter;
            // The position still indexes the wrapping adapter, which getItem below uses.
            menuAdapter = (MenuAdapter) headers.getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) adapter;
        }
        final MenuItem item = (MenuItem) adapter.getItem(position);
        // The flag passed is 0 when icons may be shown and 4 otherwise.
        menuAdapter.menu.performItemAction(item, this, canShowIcon() ? 0 : 4);
    }
}
