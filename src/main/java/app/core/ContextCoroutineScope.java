/*
 * Coroutine scope that wraps a given CoroutineContext and returns it unchanged from
 * getCoroutineContext. toString prints the scope as CoroutineScope(coroutineContext=...), using
 * the context's own string form.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class ContextCoroutineScope implements CoroutineScope {

    @NotNull
    public final CoroutineContext coroutineContext;

    public ContextCoroutineScope(@NotNull CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @NotNull
    @Override
    public String toString() {
        return StringBuilders.newBuilder("CoroutineScope(coroutineContext=").append(coroutineContext)
                .append(')').toString();
    }
}
