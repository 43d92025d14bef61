/*
 * Enum with one constant; the empty companion lets extension functions be declared on
 * ClientPrefix.Companion.
 */
package app.core

enum class ClientPrefix {
    GRUPOMM;

    companion object
}
