/*
 * Nine seldano_vc_ string ids in name order, copied from app.core.R like StringIds; each is an id
 * for getString or setText, and renaming a resource stops this class compiling until its field
 * follows.
 */
package app.core;

/**
 * Holds one int per string resource, each set from the R.string field of the same name and from nothing else
 * (as ViewIds does for view ids).
 */
public final class StringRes {

    /**
     * In Java files that also use the androidx.annotation.StringRes annotation, this class's
     * simple name collides, so one of the two must be written fully qualified.
     */
    public static final int seldano_vc_call_call_with_doctor_scheduled_message = R.string.seldano_vc_call_call_with_doctor_scheduled_message;

    public static final int seldano_vc_error_dialog_cancel_button = R.string.seldano_vc_error_dialog_cancel_button;

    public static final int seldano_vc_error_dialog_description = R.string.seldano_vc_error_dialog_description;

    public static final int seldano_vc_error_dialog_retry_button = R.string.seldano_vc_error_dialog_retry_button;

    public static final int seldano_vc_error_dialog_title = R.string.seldano_vc_error_dialog_title;

    public static final int seldano_vc_loading_starting_title = R.string.seldano_vc_loading_starting_title;

    public static final int seldano_vc_push_channel_name = R.string.seldano_vc_push_channel_name;

    public static final int seldano_vc_start_videocall_professional_name = R.string.seldano_vc_start_videocall_professional_name;

    public static final int seldano_vc_start_videocall_timeout_title = R.string.seldano_vc_start_videocall_timeout_title;
}
