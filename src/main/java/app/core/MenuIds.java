/*
 * Copies a menu resource id into a plain public constant so code in this package can use that
 * field.
 */
package app.core;

/**
 * Holds one int per menu resource, each set from the R.menu field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class MenuIds {

    public static final int seldano_menu_chat = R.menu.seldano_menu_chat;
}
