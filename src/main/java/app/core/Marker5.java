package app.core;

/**
 * Empty marker interface with no members; implementing types only tag themselves.
 */
public interface Marker5 {
}
