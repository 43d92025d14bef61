/*
 * Pairs the client and non-client cases with the int codes 0 and 1.
 */
package app.core;

public enum ClientType {
    CLIENT(true, 0),
    NOT_CLIENT(false, 1);

    public final int value;

    private ClientType(boolean isClient, int value) {
        this.value = value;
    }
}
