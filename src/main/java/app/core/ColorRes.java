/*
 * Two more colour resource ids copied from R.color; like every resource id, they must be resolved
 * to a colour before use.
 */
package app.core;

/**
 * Holds one int per colour resource, each set from the R.color field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class ColorRes {

    public static final int colorPrimary = R.color.colorPrimary;

    public static final int seldano_vc_base_color = R.color.seldano_vc_base_color;
}
