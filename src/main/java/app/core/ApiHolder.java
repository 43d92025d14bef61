package app.core;

/** The medical directory's request results. */
public final class ApiHolder {

    private ApiHolder() {
    }

    /** error is null on success; code is the HTTP status (200, or 400 when there is none). */
    public interface ResponseCallback {
        void onResult(Throwable error, int code, Object result);
    }
}
