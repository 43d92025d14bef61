/*
 * Follows the StringIds pattern for five more string ids, three sharing the seldano_banned_dialog_
 * prefix; R again resolves to app.core.R, and each field is a resource id, not text.
 */
package app.core;

/**
 * Holds one int per string resource, each set from the R.string field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class StringIds2 {

    public static final int seldano_banned_dialog_body = R.string.seldano_banned_dialog_body;

    public static final int seldano_banned_dialog_button = R.string.seldano_banned_dialog_button;

    public static final int seldano_banned_dialog_title = R.string.seldano_banned_dialog_title;

    public static final int seldano_dialog_accept = R.string.seldano_dialog_accept;

    public static final int seldano_session_expired_default_message = R.string.seldano_session_expired_default_message;
}
