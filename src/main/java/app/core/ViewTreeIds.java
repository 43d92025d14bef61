/*
 * Holds a fixed int resource id named view_tree_on_back_pressed_dispatcher_owner.
 */
package app.core;

public final class ViewTreeIds {
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297473;
}
