// Stand-in for the OpenTok video SDK (com.opentok.android), which is not served and renders no video here: only the
// members the app calls. See Session for how a call runs.
package com.opentok.android;

/** An error of a session, publisher or subscriber, as the listeners' onError get it. */
public class OpentokError {

    public enum Domain {
        SessionErrorDomain, PublisherErrorDomain, SubscriberErrorDomain
    }

    /** The errors this stand-in raises, with their numeric codes. */
    public enum ErrorCode {
        /**
         * Only these four codes exist here, while the SDK defines many more.
         */
        AuthorizationFailure(1004),
        InvalidSessionId(1005),
        PublisherUnableToPublish(1500),
        SubscriberStreamNotFound(1600);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final Domain errorDomain;
    private final ErrorCode errorCode;
    private final String message;

    public OpentokError(Domain errorDomain, ErrorCode errorCode, String message) {
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
        this.message = message;
    }

    public Domain getErrorDomain() {
        return errorDomain;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
