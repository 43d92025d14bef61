package app.core;

/**
 * Declares no methods; implementing it only tags a class with this type.
 * Has no methods, so implementing it adds no behaviour.
 */
public interface Marker {
}
