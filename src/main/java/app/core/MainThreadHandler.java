/*
 * A task whose handler posts to the main looper; the owner argument is not kept and callback stays
 * null.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends ChatSignal.TaskBase {
    public final HandlerCallback callback;
    public Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadHandler(HandlerOwner owner) {
        super();
        callback = null;
    }
}
