/*
 * RxJava Action that resets app data. It clears cached data and then stored data, drops the shared
 * client instance if one is set, and finally tells the optional listener that the reset succeeded.
 */
package app.core;

import com.seldano.chat.SeldaNoClient;

public final class DataResetRunnable implements io.reactivex.functions.Action {
    public final AppDependencies dependencies;
    public final SeldaNoClient.DataResetListener listener;

    @Override
    public final void run() {
        this.dependencies.clearCachedData();
        this.dependencies.clearStoredData();
        if (SeldaNoClient.Companion.getInstance() != null) {
            SeldaNoClient.Companion.setInstance(null);
        }
        SeldaNoClient.DataResetListener resetListener = this.listener;
        // The listener is reached only after both clears return, so an exception from either one
        // skips the callback.
        if (resetListener != null) {
            resetListener.dataResetSuccessFul();
        }
    }

    public DataResetRunnable(AppDependencies dependencies, SeldaNoClient.DataResetListener listener) {
        this.dependencies = dependencies;
        this.listener = listener;
    }
}
