/*
 * Contact action kinds, including a call variant that offers two numbers.
 */
package app.core;

public enum ContactActionType {
    EMAIL,
    CALL,
    WHATSAPP,
    CALL_WITH_TWO_NUMBERS,
    URL;

    ContactActionType() {
    }
}
