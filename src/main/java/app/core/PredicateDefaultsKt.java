/*
 * Combines predicates by wrapping them in generated helper classes: each call returns a new
 * wrapper holding the receiver and, for and and or, the second predicate. The combining logic
 * itself lives in those wrapper classes.
 */
package app.core;

import com.solvidor.webrtc.Predicate;
import com.solvidor.webrtc.Predicate$1;
import com.solvidor.webrtc.Predicate$2;
import com.solvidor.webrtc.Predicate$3;

// Static bodies of Predicate's default methods.
public final class PredicateDefaultsKt {
    public static Predicate and(final Predicate receiver, final Predicate predicate) {
        return new Predicate$2(receiver, predicate);
    }

    public static Predicate negate(final Predicate receiver) {
        return new Predicate$3(receiver);
    }

    public static Predicate or(final Predicate receiver, final Predicate predicate) {
        return new Predicate$1(receiver, predicate);
    }
}
