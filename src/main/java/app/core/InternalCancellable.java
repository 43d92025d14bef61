/*
 * A JobHandle that can also give the CancellationException describing its cancellation; Kotlin
 * callers get a compile error when they use it.
 */
package app.core;

import java.util.concurrent.CancellationException;

import kotlin.DeprecationLevel;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(
        message = "This is internal API and may be removed in the future releases",
        level = DeprecationLevel.ERROR
)
public interface InternalCancellable extends JobHandle {
    @NotNull
    CancellationException cancellationException();
}
