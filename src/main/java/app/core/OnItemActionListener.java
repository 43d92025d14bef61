/*
 * Callback for an action on an item's view holder, with a second form that adds a boolean.
 */
package app.core;

public interface OnItemActionListener {
    void onItemAction(ItemViewHolder itemViewHolder, int i);

    void onItemAction(ItemViewHolder itemViewHolder, int i, boolean z);
}
