/*
 * Declares three yes/no checks on a Disposable: attached, running and cancelled.
 */
package app.core;

import io.reactivex.disposables.Disposable;

public interface DisposablePredicate {
    boolean isAttached(Disposable disposable);
    boolean isRunning(Disposable disposable);
    boolean isCancelled(Disposable disposable);
}
