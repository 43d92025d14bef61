/*
 * A single style id from app.core.R, for calls that take a theme or style resource.
 */
package app.core;

/**
 * Holds one int per style, each set from the R.style field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class StyleIds {

    public static final int seldano_alertDialogCustom = R.style.seldano_alertDialogCustom;
}
