package app.core

import `$`.f12

import kotlin.coroutines.CoroutineContext

/**
 * Returns the context element as [f12], or null when it is of another type.
 */
object DispatcherKey : (CoroutineContext.Element) -> f12? {
    override fun invoke(element: CoroutineContext.Element): f12? = element as? f12
}
