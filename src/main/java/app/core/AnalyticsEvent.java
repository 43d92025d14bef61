package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant carries its reported name in value, independent of the constant name.
 * MEETING_DOCTORS_CLIENT_AUTH_ERROR maps to "meetingdoctorsclient_auth_error", without an
 * underscore after seldano.
 */
public enum AnalyticsEvent {
    SCREEN_VIEW("screen_view"),
    CLICK("click"),
    SIGN_UP_PROCESS("sign_up_process"),
    SIGN_UP("sign_up"),
    ERROR_SIGN_UP_PROCESS("error_sign_up_process"),
    ERROR_CUSTOM("error_custom"),
    LOGIN("login"),
    ERROR_LOGIN("error_login"),
    ROOTED_DEVICE_DETECTED("rooted_device_detected"),
    MEETING_DOCTORS_CLIENT_AUTH_ERROR("meetingdoctorsclient_auth_error"),
    RATE_DIALOG_SHOW("rate_dialog_show"),
    RATE_DIALOG_RATED("rate_dialog_rated"),
    BROWSER_VIEW("browser_view"),
    TERMS_VIEW("terms_view"),
    WEB_VIEW("web_view"),
    ERROR_ROOTED_DEVICE("error_rooted_device"),
    ERROR_INVALID_CERT("error_invalid_cert"),
    LOGIN_AUTO_CODE("login_auto_code"),
    LOAD("load"),
    CONSULTATION_CHAT("consultation_chat"),
    VIDEOCALL_REQUESTED("videocall_requested"),
    VIDEOCALL_PREPARING("videocall_preparing"),
    VIDEOCALL_START("videocall_start"),
    VIDEOCALL_READY("videocall_ready"),
    VIDEOCALL_READY_EXPIRED("videocall_ready_expired"),
    VIDEOCALL_JOINED("videocall_joined"),
    VIDEOCALL_COMPLETED("videocall_completed"),
    VIDEOCALL_ERROR("videocall_error"),
    VIDEOCALL_RECOVERBANNER("videocall_recoverbanner"),
    VIDEOCALL_ABORTED("videocall_aborted");

    @NotNull
    public final String value;
    /** The same reported name, as most callers read it. */
    @NotNull
    public final String eventName;

    /** The same name, as RootCheckActivity reads it. */
    public final String label;

    AnalyticsEvent(String value) {
        this.value = value;
        this.eventName = value;
        this.label = value;
    }
}
