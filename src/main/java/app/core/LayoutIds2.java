/*
 * Continues LayoutIds' alphabetical run; both names sort after its last entry,
 * seldano_vc_activity_start_videocall.
 */
package app.core;

/**
 * Holds one int per layout, each set from the R.layout field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class LayoutIds2 {

    public static final int seldano_vc_activity_web_view = R.layout.seldano_vc_activity_web_view;

    public static final int seldano_vc_loading = R.layout.seldano_vc_loading;
}
