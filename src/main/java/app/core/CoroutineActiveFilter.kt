/*
 * Fold step that turns true once any context element is a CoroutineTagMarker.
 */
package app.core

import kotlin.coroutines.CoroutineContext

object CoroutineActiveFilter : (Boolean, CoroutineContext.Element) -> Boolean {

    override fun invoke(acc: Boolean, element: CoroutineContext.Element): Boolean = acc || element is CoroutineTagMarker
}
