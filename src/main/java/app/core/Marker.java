package app.core;

/**
 * Declares no methods; implementing it only tags a class with this type.
 */
public interface Marker {
}
