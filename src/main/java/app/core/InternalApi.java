/*
 * A Job that can also register an InternalCancellable; Kotlin callers that use it get a compile
 * error.
 */
package app.core;

import kotlin.DeprecationLevel;

import org.jetbrains.annotations.NotNull;

@kotlin.Deprecated(
        message = "This is internal API and may be removed in the future releases",
        level = DeprecationLevel.ERROR
)
public interface InternalApi extends Job {

    void register(@NotNull InternalCancellable job);
}
