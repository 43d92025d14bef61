/*
 * A continuation that also lets callers register a handler taking a Throwable, through
 * invokeOnCancellation.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface CancellableContinuation<T> extends Continuation<T> {
    public void invokeOnCancellation(@NotNull Function1<? super Throwable, Unit> handler);
}
