package app.core;

import org.jetbrains.annotations.Nullable;

/**
 * Callers may pass null, so implementations must handle a missing result.
 */
public interface ResultCallback2 {
    void onResult(@Nullable Result result);
}
