/*
 * Cancels the given ApiCall2 whenever it is invoked with any error.
 */
package app.core

class CancelJobOnError(private val job: ApiCall2) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        job.cancel()
    }
}
