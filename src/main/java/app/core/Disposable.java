/*
 * Cancellation contract; SubscribeOnObserver implements it to stop upstream and scheduled work.
 */
package app.core;

public interface Disposable {
    void dispose();
}
