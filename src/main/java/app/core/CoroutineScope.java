package app.core;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Implemented by anything that exposes a coroutine context, declared non-null.
 */
public interface CoroutineScope {
    /**
     * Returns the context of this scope.
     */
    @NotNull
    CoroutineContext getCoroutineContext();
}
