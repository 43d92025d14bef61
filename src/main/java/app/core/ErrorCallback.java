/*
 * A callback that receives an Exception through onError.
 */
package app.core;

public interface ErrorCallback {
    public void onError(Exception e);
}
