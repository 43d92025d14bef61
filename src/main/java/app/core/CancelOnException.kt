/*
 * Handler that cancels its job on any throwable, ignoring which one.
 */
package app.core

internal class CancelOnException(private val job: CancellableJob) : (Throwable) -> kotlin.Unit {

  override fun invoke(throwable: Throwable) {
    job.cancel()
  }
}
