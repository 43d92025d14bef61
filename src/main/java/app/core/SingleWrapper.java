/*
 * Generic BufferSizes subtype created from a ValueSource of the same element type.
 */
package app.core;

public final class SingleWrapper<T> extends BufferSizes<T> {

    public SingleWrapper(ValueSource<T> source) {
    }
}
