/*
 * Lists four input modes in ordinal order: AUTO, TEXT, BYTE and NUMERIC.
 */
package app.core;

public enum InputMode
{
    AUTO,
    TEXT,
    BYTE,
    NUMERIC;
}
