/*
 * Abstract type joining a result callback with a subscription handle, with no members of its own.
 */
package app.core;

public abstract class DisposableResultObserver<T> implements ResultCallback<T>, SubscriptionHandle {
}
