/*
 * Serializable value pairing an image string with a cta string.
 */
package app.core

import java.io.Serializable

data class PrismItem(val image: String, val cta: String) : Serializable
