package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.allavik.doctorgo.data.Setup;

/**
 * Receives the setup response. On a valid 200 response it stores the setup; otherwise it falls
 * back to the last stored copy.
 */
public class SetupResponseHandler implements HttpClient.HttpCallback {
    public final AppConfig config;
    public final AppConfig.SetupCallback callback;

    public SetupResponseHandler(AppConfig appConfig, AppConfig.SetupCallback callback) {
        this.config = appConfig;
        this.callback = callback;
    }

    @Override
    public void onResult(Exception exception, int statusCode, Object data) {
        // A non-null exception, a non-200 status or a non-Setup body all take the fallback branch.
        if (exception == null && statusCode == 200 && data != null && data instanceof Setup) {
            config.setup = (Setup) data;
            final Context context = config.context;
            final StoredSetup storedSetup = new StoredSetup(null);
            storedSetup.setup = config.setup;
            // Persisted under "setup" so a later failed request can reuse it.
            Coroutines.saveJson(context, "setup", new Gson().toJson(storedSetup));
        } else {
            // fall back to the stored setup
            config.setup = Coroutines.loadSetup(config.context);
            // A wrong status or body comes without an exception: one is made, so the caller shows the error.
            if(config.setup == null) {
                callback.onSetup(exception != null ? exception : new Exception("setup: HTTP " + statusCode), null);
                return;
            }
            // With a stored setup whose session is still valid, the callback receives the stored
            // setup.
            if(config.setup.sessionExpiresIn != null && config.isSessionValid(config.context)) {
                callback.onSetup(null, config.setup);
                return;
            }
        }
        callback.onSetup(null, config.setup);
    }
}
