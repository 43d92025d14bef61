/*
 * Link action kinds: URL or NONE.
 */
package app.core;

public enum LinkAction {
    URL,
    NONE;

    LinkAction() {
    }
}
