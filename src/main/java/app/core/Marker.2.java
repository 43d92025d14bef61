package app.core;

/**
 * Has no methods, so implementing it adds no behaviour.
 */
public interface Marker {
}
