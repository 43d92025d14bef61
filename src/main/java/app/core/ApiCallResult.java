/*
 * Holds an OkHttp response together with either a decoded body of type T or a raw error body, and
 * the accessor methods forward to that response. The success factory requires a non-null,
 * successful response and leaves the error body null.
 */
package app.core;

import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApiCallResult<T> {
    public final Response response;
    public final T          body;
    public final ResponseBody errorBody;

    public ApiCallResult(Response response, T body, ResponseBody errorBody) {
        this.response  = response;
        this.body      = body;
        this.errorBody = errorBody;
    }

    /** Create a successful result from {@code rawResponse} with {@code body} as its body. */
    public static <T> ApiCallResult<T> success(T body, Response rawResponse) {
       Objects.requireNonNull(rawResponse, "rawResponse == null");
        // A failed response is rejected with IllegalArgumentException instead of being stored as a
        // success.
        if (!rawResponse.isSuccessful()) throw new IllegalArgumentException("rawResponse must be successful response");
        return new ApiCallResult<>(rawResponse, body, null);
    }

    /**
     * Needs a non-null response. Only the success factory checks for one, and the constructor does
     * not.
     */
    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override public String toString() {
        return response.toString();
    }
}
