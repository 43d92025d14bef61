/*
 * Acts as a fold step that builds a child coroutine context. Plain elements are added as they are.
 * CoroutineTagMarker elements are merged with a same-key element taken out of the shared remaining
 * context, or copied for a new child when none matches. Because the ref is changed across calls,
 * it afterwards holds only the unmatched elements.
 */
package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.jvm.internal.Ref

class ContextMerger(
    private val remaining: Ref.ObjectRef<CoroutineContext>,
    private val isNewCoroutine: Boolean
) : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
        if (element !is CoroutineTagMarker) return acc + element
        val removed = remaining.element[element.key]
        return if (removed == null) {
            val toAdd = if (isNewCoroutine) element.copyForChild() else element
            acc + toAdd
        } else {
            // take the matching element out of the remaining context and merge it in
            remaining.element = remaining.element.minusKey((element as Element).key)
            val toAdd = element.mergeForChild(removed)
            acc + toAdd
        }
    }
}
