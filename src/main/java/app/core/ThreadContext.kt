package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NoThreadElements = Symbol("NO_THREAD_ELEMENTS")

/**
 * Updates the thread context from the [ThreadContextElement] elements of this context.
 * Returns the previous state that has to be passed to [restoreThreadContext].
 */
public fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    // A non-null oldState is reused as the count or single element, so the counting fold is
    // skipped.
    val countOrElement = oldState ?: fold(0, countAll)
    return when {
        // With no elements, this marker makes restoreThreadContext return at once.
        countOrElement == 0 -> NoThreadElements
        // With several elements, ThreadState records each element with its previous value, in fold
        // order.
        countOrElement is Int -> fold(ThreadState(this, countOrElement), mergeState)
        else -> (countOrElement as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

// Yields the only ThreadContextElement if there is exactly one, otherwise a count of them.
private val countAll: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        // At count 0 the first element is returned itself; a second one turns that element into
        // count 2.
        val inCount = countOrElement as? Int ?: 1
        if (inCount == 0) element else inCount + 1
    } else countOrElement
}

private val mergeState = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is ThreadContextElement<*>) {
        element as ThreadContextElement<Any?>
        val oldValue = element.updateThreadContext(state.context)
        state.elements[state.index] = element as ThreadContextElement<Any?>
        state.values[state.index++] = oldValue
    }
    state
}

/**
 * Restores the current thread context by the context and the old state reference
 * that were previously returned from [updateThreadContext].
 */
public fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when {
        oldState === NoThreadElements -> return
        // Restores in reverse update order so the latest change is undone first.
        oldState is ThreadState -> for (index in oldState.elements.indices.reversed()) {
            oldState.elements[index].restoreThreadContext(this, oldState.values[index])
        }
        else -> {
            // With one element, oldState is that element's own previous value, so the element is
            // found again.
            val firstElement = fold(null, findElement)
            (firstElement as ThreadContextElement<Any?>).restoreThreadContext(
                this,
                oldState
            )
        }
    }
}

/** The first [ThreadContextElement] of this context. */
private val findElement = { found: ThreadContextElement<*>?, element: CoroutineContext.Element ->
    found ?: element as? ThreadContextElement<*>
}
