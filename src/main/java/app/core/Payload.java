package app.core;

/**
 * Empty interface with no members, used only as a type tag.
 */
public interface Payload {
}
