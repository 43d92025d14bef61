/*
 * Reports transfer progress for a NetworkRequest, skipping values that do not exceed the last one
 * reported. threshold is read once from SdkSettings during construction.
 */
package app.core;

import android.os.Handler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressDispatcher {
    @Nullable
    public final Handler handler;
    public long lastReported;
    @NotNull
    public final NetworkRequest reporter;
    public final long threshold;
    public long total;
    public long current;

    public ProgressDispatcher(@Nullable Handler handler, @NotNull NetworkRequest reporter) {
        this.handler = handler;
        this.reporter = reporter;
        SdkSettings sdkSettings = SdkSettings.INSTANCE;
        // Initialization is checked before the settings value is read into threshold.
        SdkValidator.ensureInitialized();
        this.threshold = SdkSettings.progressThreshold.get();
    }

    // Posts the progress to the handler, or reports it directly when there is none.
    public final void dispatch() {
        long progress = this.current;
        // Only an increase beyond lastReported is reported; equal or smaller values do nothing.
        if (progress > this.lastReported) {
            NetworkRequest.Strategy mStrategy = this.reporter.strategy;
            long max = this.total;
            // An unknown total (zero or less) or a non-incremental strategy returns without
            // updating lastReported, so the same progress can be reported on a later call.
            if (max <= 0 || !(mStrategy instanceof NetworkRequest.Incremental)) {
                return;
            }
            Handler handler = this.handler;
            // posted is null only when there is no handler.
            Boolean posted = handler != null ? Boolean.valueOf(handler.post(new TimedRunnable(mStrategy, progress, max))) : null;
            if (posted == null) {
                ((NetworkRequest.Incremental) mStrategy).onProgress(progress, max);
            }
            this.lastReported = this.current;
        }
    }
}
