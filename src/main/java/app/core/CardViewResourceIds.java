/*
 * Holds four integer resource ids as constants. Two are assigned in the static block, so unlike
 * the two inline ones they are not compile-time constants.
 */
package app.core;

public final class CardViewResourceIds {
    public static final int cardview_dark_background;
    public static final int cardview_light_background;
    public static final int cardview_shadow_end_color = 2131099697;
    public static final int cardview_shadow_start_color = 2131099698;

    static {
        cardview_dark_background = 2131099695;
        cardview_light_background = 2131099696;
    }
}
