package app.core;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Generic coroutine class that always logs any caught exception while running the coroutine.
 * */
public class ExceptionLoggingJob extends ScopedCoroutine<Unit> {

    public ExceptionLoggingJob(@NotNull CoroutineContext callerContext, boolean isBlocked) {
        super(callerContext, true, isBlocked);
    }

    @Override
    public boolean handleJobException(@NotNull Throwable exception) {
        Coroutines.logException(this.getContext(), exception);
        return true;
    }
}
