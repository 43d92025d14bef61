/*
 * Source that delivers its result to the callback given to subscribe.
 */
package app.core;

public interface SingleSource<T> {
    void subscribe(ResultCallback<? super T> observer);
}
