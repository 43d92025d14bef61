/*
 * Stateless singleton Runnable that calls PurchaseRunnable.runCleanup each time it runs.
 */
package app.core;

public final class DeferredCleanup implements Runnable {
    public static final DeferredCleanup INSTANCE = new DeferredCleanup();

    private DeferredCleanup() {
    }

    @Override
    public final void run() {
        PurchaseRunnable.runCleanup();
    }
}
