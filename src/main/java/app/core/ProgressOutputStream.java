/*
 * An output stream filter that counts the bytes passing through and reports progress at two
 * levels. A per-target dispatcher, chosen by setTarget, accumulates its own count and fires on its
 * own threshold. A running stream total notifies ProgressListener entries from the config, either
 * directly or posted to the config's handler. Each write forwards to the wrapped stream first,
 * then calls advance. close flushes every dispatcher and sends a final notification.
 */
package app.core;

import android.os.Handler;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressOutputStream extends FilterOutputStream implements TargetSelector {

    @NotNull
    public final ProgressConfig config;
    @NotNull
    public final Map<Target, ProgressDispatcher> dispatchers;
    public final long limit;

    @Nullable
    public ProgressDispatcher currentDispatcher;
    /**
     * Running total across all targets; lastNotified holds its value at the last listener
     * notification.
     */
    public long bytesWritten;
    public long lastNotified;
    public final long step;

    public ProgressOutputStream(@NotNull OutputStream out, @NotNull ProgressConfig config,
            @NotNull Map<Target, ProgressDispatcher> dispatchers, long limit) {
        super(out);
        this.config = config;
        this.dispatchers = dispatchers;
        this.limit = limit;
        // Loads the SDK configuration before checking that it is initialized
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        SdkValidator.ensureInitialized();
        // Minimum byte growth between listener notifications, read once from the SDK
        // configuration.
        step = SdkConfig.progressThreshold.get();
    }

    @Override
    public void write(@NotNull byte[] buffer) throws IOException {
        out.write(buffer);
        advance(buffer.length);
    }

    @Override
    public void write(@NotNull byte[] buffer, int offset, int count) throws IOException {
        out.write(buffer, offset, count);
        advance(count);
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        advance(1L);
    }

    public final void notifyListeners() {
        // Prevents a repeat notification when close follows a notification already made at the
        // limit.
        if (bytesWritten <= lastNotified) {
            // Nothing changed
            return;
        }
        for (ProgressConfig.Listener listener : config.listeners) {
            if (listener instanceof ProgressConfig.ProgressListener) {
                Handler handler = config.handler;
                if (handler == null) {
                    ((ProgressConfig.ProgressListener) listener).onProgress(config, bytesWritten, limit);
                } else {
                    // The posted task reads bytesWritten when it runs, so it can report a count
                    // later than the one that triggered it.
                    handler.post(() -> notifyListener(listener, this));
                }
            }
        }
        lastNotified = bytesWritten;
    }

    public final void advance(long bytesCount) {
        ProgressDispatcher dispatcher = currentDispatcher;
        if (dispatcher != null) {
            long progress = dispatcher.current + bytesCount;
            dispatcher.current = progress;
            // Reports once threshold bytes have built up since the last report, or once
            // total is reached. With threshold 100 and lastReported 200, it reports at 300.
            if (progress >= dispatcher.lastReported + dispatcher.threshold
                    || progress >= dispatcher.total) {
                dispatcher.dispatch();
            }
        }

        bytesWritten += bytesCount;
        // With step 1000 and lastNotified 2000, listeners fire once the total reaches 3000, or
        // earlier if limit is reached.
        if (bytesWritten >= lastNotified + step || bytesWritten >= limit) {
            notifyListeners();
        }
    }

    @Override
    public void setTarget(@Nullable Target target) {
        // A target absent from the map, or null, leaves no current dispatcher, so only the stream
        // total advances.
        currentDispatcher = target != null ? dispatchers.get(target) : null;
    }

    public static final void notifyListener(ProgressConfig.Listener listener, ProgressOutputStream outputStream) {
        ((ProgressConfig.ProgressListener) listener)
                .onProgress(outputStream.config, outputStream.bytesWritten, outputStream.limit);
    }

    @Override
    public void close() throws IOException {
        super.close();
        // Every dispatcher fires on close, even ones below their threshold, so the final counts
        // are reported.
        for (ProgressDispatcher dispatcher : dispatchers.values()) {
            dispatcher.dispatch();
        }
        notifyListeners();
    }
}
