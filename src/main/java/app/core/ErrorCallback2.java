/*
 * Callback that receives the Throwable that caused an operation to fail.
 */
package app.core;

public interface ErrorCallback2 {
    public void onError(Throwable cause);
}
