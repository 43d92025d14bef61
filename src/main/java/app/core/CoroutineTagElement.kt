/*
 * Coroutine context element whose companion Key lets code find it with
 * context[CoroutineTagElement].
 */
package app.core

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class CoroutineTagElement : AbstractCoroutineContextElement(Key) {

  companion object Key : CoroutineContext.Key<CoroutineTagElement>

}
