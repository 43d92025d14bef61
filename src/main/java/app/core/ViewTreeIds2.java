/*
 * Holds one integer resource id constant, assigned in a static initializer.
 */
package app.core;

public final class ViewTreeIds2 {
    public static final int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131297472;
    }

}
