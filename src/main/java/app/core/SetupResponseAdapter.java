/*
 * Sits between the HTTP client and a SetupResponseHandler; every answer reaches the handler
 * exactly once, on the thread that called onResult.
 */
package app.core;

import com.allavik.doctorgo.data.Setup;

/**
 * Reads the setup request's answer: a 200 with a text body is parsed as a {@link Setup} before it
 * reaches the handler; anything else is passed on unchanged.
 */
public class SetupResponseAdapter implements HttpClient.HttpCallback {
    public final SetupResponseHandler handler;

    public SetupResponseAdapter(SetupResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Exception exception, int statusCode, Object data) {
        if (exception == null && statusCode == 200 && data instanceof String) {
            Setup setup;
            try {
                setup = Setup.fromJson((String) data);
            } catch (RuntimeException e) {
                handler.onResult(e, statusCode, null);
                return;
            }
            handler.onResult(null, statusCode, setup);
        } else {
            handler.onResult(exception, statusCode, data);
        }
    }
}
