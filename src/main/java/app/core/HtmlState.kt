/*
 * Sealed result type whose only case, Success, holds an HTML string.
 */
package app.core

sealed class HtmlState {
    data class Success(val html: String) : HtmlState()

}
