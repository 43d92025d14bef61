/*
 * Re-exports the ids of the long and short videocall raw resources as constants.
 */
package app.core;

/**
 * Holds one int per raw resource, each set from the R.raw field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class RawResources {

    public static final int videocall_long = R.raw.videocall_long;

    public static final int videocall_short = R.raw.videocall_short;
}
