/*
 * Error subclass that carries a message and keeps the given throwable as its cause.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public final class WrappingError extends Error {
    public WrappingError(@NotNull String message, @NotNull Throwable throwable) {
        super(message, throwable);
    }
}
