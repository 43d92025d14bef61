/*
 * Lists four start modes; the constants carry no data or behaviour.
 */
package app.core

enum class StartMode {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED
}
