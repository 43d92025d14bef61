/*
 * Callback for submitting the promotional-code box; the code may arrive as null.
 */
package app.core

/** Receives the code typed in the promotional-code box when the user submits it. */
interface PromotionalCodeListener {
    fun onSubmit(promotionalCode: String?)
}
