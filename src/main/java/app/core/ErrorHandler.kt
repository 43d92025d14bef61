/*
 * Turns any reported error into a generic ErrorEvent posted to the download event stream.
 */
package app.core

class ErrorHandler(
    private val eventViewModel: EventViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        eventViewModel.downloadEvent.postValue(
            ErrorEvent(EventType.Generic)
        )
    }
}
