/*
 * Completion handler that cancels the second job only if the first ended cancelled.
 */
package app.core

class CancelOnJobCancel(
    private val job: Job2,
    private val cancellable: CancellableJob
) : (Throwable?) -> Unit {

  override fun invoke(throwable: Throwable?) {
    if (job.isCancelled) {
      cancellable.cancel()
    }
  }
}
