/*
 * Posts a NavigationEvent wrapping Ok.instance to the holder's navigation events.
 */
package app.core

class SendNavigationEventAction(private val holder: EventHolder) : () -> Unit {
    override fun invoke() {
        holder.navigationEvents.post(NavigationEvent(Ok.instance))
    }
}
