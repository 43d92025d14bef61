/*
 * The int values must stay 0 and 1 to match the layout attribute.
 */
package app.core

/** States of the promotional-code box; the values match its layout attribute's enum. */
enum class ClientCardState(val value: Int) {
    LABEL_ONLY_STATE(0),
    FULL_FORM_STATE(1)
}
