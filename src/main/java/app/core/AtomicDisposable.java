/*
 * Atomic slot for one Disposable that is itself disposable; dispose hands the slot to
 * Disposables.dispose.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    public static final long serialVersionUID = -754898800686245608L;

    @Override
    public void dispose() {
        Disposables.dispose(this);
    }
}
