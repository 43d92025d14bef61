package app.core

/**
 * Cancels [job] when invoked after [device] has been cancelled.
 */
class CancelOnErrorHandler(
    val device: Device,
    val job: Job2
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // Throwables that arrive while the device is still active are ignored.
        if (device.isCancelled) {
            job.cancel()
        }
    }
}
