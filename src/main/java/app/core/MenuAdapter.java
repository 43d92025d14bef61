/*
 * Adapts a menu's items to a list view while leaving out the currently expanded item.
 * findExpandedIndex finds that item among the menu's non-action items and stores its position.
 * getCount and getItem then skip that position, and notifyDataSetChanged recomputes it before
 * refreshing. Rows come from the non-action items when includeHidden is set and from the visible
 * items otherwise.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    public MenuBuilder menu;
    public final boolean includeHidden;
    public final int itemLayoutRes;
    public final LayoutInflater inflater;
    /**
     * -1 means no expanded item is left out of the rows.
     */
    public int expandedIndex = -1;
    public boolean forceShowIcon;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater,
                       boolean includeHidden, int itemLayoutRes) {
        this.includeHidden = includeHidden;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = itemLayoutRes;
        findExpandedIndex();
    }

    public void findExpandedIndex() {
        final MenuItemImpl expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            menu.flagActionItems();
            final ArrayList<MenuItemImpl> items = menu.nonActionItems;
            for (int i = 0, count = items.size(); i < count; i++) {
                if (items.get(i) == expandedItem) {
                    expandedIndex = i;
                    return;
                }
            }
        }

        expandedIndex = -1;
    }

    @Override
    public int getCount() {
        final ArrayList<MenuItemImpl> items;
        if (includeHidden) {
            menu.flagActionItems();
            items = menu.nonActionItems;
        } else {
            items = menu.getVisibleItems();
        }
        // One row fewer while an item is left out: 5 items with expandedIndex 2 give 4 rows.
        return expandedIndex < 0 ? items.size() : items.size() - 1;

    }

    @Override
    public MenuItemImpl getItem(int position) {
        final ArrayList<MenuItemImpl> items;
        if (includeHidden) {
            menu.flagActionItems();
            items = menu.nonActionItems;
        } else {
            items = menu.getVisibleItems();
        }
        // Positions at or past the left-out item shift up by one: with expandedIndex 2, position 2
        // returns item 3 while position 1 returns item 1.
        if (expandedIndex >= 0 && position >= expandedIndex ) position++;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }
        final MenuItemImpl item = getItem(position);
        final int groupId = item.groupId;

        // The first row compares with itself, so it never gets a group divider; a later row gets
        // one only when its group differs from the row above.
        final int previousGroupId = (position - 1) >=0? getItem(position - 1).groupId : groupId;

        ((ListMenuItemView)convertView).setGroupDividerEnabled(
                menu.isGroupDividerEnabled() && groupId != previousGroupId);

        // The inflated view must be a ListMenuItemView that also implements MenuView.ItemView, so
        // itemLayoutRes must point to such a layout.
        final MenuView.ItemView itemView = (MenuView.ItemView) convertView;
        if (forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }

        itemView.bind(getItem(position), 0);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The expanded index is recomputed before observers reload, so the counts and positions
        // they read match the current menu.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }

}
