/*
 * Disposes a ResourceHandle when cancellation fires, whether it arrives through cancel or through
 * invoke as a one-argument function. Both paths call dispose and ignore the cause.
 */
package app.core;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CancelDisposeHandler extends CancellationHandler {
    @NotNull
    public final ResourceHandle handle;

    public CancelDisposeHandler(@NotNull ResourceHandle handle) {
        this.handle = handle;
    }

    @Override
    public void cancel(@Nullable Throwable cause) {
        this.handle.dispose();
    }

    @Override
    public Object invoke(Object value) {
        // The cast fails if the value is not a Throwable; the cause is otherwise unused, and
        // Unit.INSTANCE is the function's result.
        Throwable cause = (Throwable) value;
        this.handle.dispose();
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public String toString() {
        return "DisposeOnCancel[" + this.handle + ']';
    }
}
