/*
 * Creates a named store for values of the given type, using a transformer between that type and
 * byte arrays.
 */
package app.core;

public interface StoreFactory {

    <T> TypedMarker<T> create(String name, Class<T> type, StoreOptions locatorConfig, Transformer<T, byte[]> fieldAdapter);
}
