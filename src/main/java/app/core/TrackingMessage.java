/*
 * Key-value pair with public, mutable fields; the one-argument constructor leaves value null.
 */
package app.core;

public class TrackingMessage<T> {
    public String key;
    public T value;

    public TrackingMessage(String key) {
        this.key = key;
        this.value = null;
    }

    public TrackingMessage(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
