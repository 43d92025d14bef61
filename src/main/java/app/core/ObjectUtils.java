/*
 * String helpers for debug text: an object's identity hash in hex, a description of a
 * continuation, and a simple class name. continuationToString builds on hexIdentity.
 */
package app.core;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class ObjectUtils {

    @NotNull
    public static final String hexIdentity(@NotNull Object obj) {
        // Uses System.identityHashCode, so an overridden hashCode does not change the output. For
        // example, an identity hash of 255 gives "ff".
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /** Describes a continuation by its own text, falling back to class name and identity hash. */
    @NotNull
    public static final String continuationToString(@NotNull Continuation<?> continuation) {
        String description;
        // A DispatchedContinuation is described by its own toString alone.
        if (continuation instanceof DispatchedContinuation) {
            description = continuation.toString();
        } else {
            Object result;
            // Builds "text@hex" inside a Kotlin Result. If the continuation's toString throws, the
            // failure is caught and the class name replaces the text, giving something like
            // "Foo@ff".
            try {
                Result.Companion companion = Result.Companion;
                result = Result.constructor_impl(continuation + "@" + hexIdentity(continuation));
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }
            description = (String) (Result.exceptionOrNull_impl(result) != null
                    ? continuation.getClass().getName() + "@" + hexIdentity(continuation) : result);
        }

        return description;
    }

    @NotNull
    public static final String simpleClassName(@NotNull Object obj) {
        // Anonymous classes have an empty simple name, so their result carries no name.
        return obj.getClass().getSimpleName();
    }
}
