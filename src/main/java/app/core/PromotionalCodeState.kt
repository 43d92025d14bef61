package app.core

/** A promotional code the backend accepted. */
data class PromotionalCodeState(val valid: Boolean, val code: String)
