/*
 * A Job whose invoke suspends through a Kotlin continuation, which later receives a T.
 */
package app.core;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApiCall<T> extends Job {
    @Nullable
    Object invoke(@NotNull Continuation<? super T> continuation);
}
