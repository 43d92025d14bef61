/*
 * Base for operations whose synchronous execute produces an EligibilityResult. The async entry
 * points run execute on the IO dispatcher inside the caller's scope and hand the result to a
 * callback.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UseCase<SuccessValue, Parameters> {

    abstract fun execute(parameters: Parameters): EligibilityResult<SuccessValue>

    fun executeAsync(
        scope: CoroutineScope, parameters: Parameters,
        callback: (EligibilityResult<SuccessValue>) -> Unit): Job {
        return scope.launch {
            // execute runs on Dispatchers.IO, while callback runs back on the scope's own
            // dispatcher. If the returned Job is cancelled first, the callback is never called.
            val result = withContext(Dispatchers.IO) {
                execute(parameters)
            }

            callback(result)
        }
    }

    /** executeAsync under the names the screens call it by. */
    fun execute(scope: CoroutineScope, parameters: Parameters, callback: (EligibilityResult<SuccessValue>) -> Unit): Job =
        executeAsync(scope, parameters, callback)

    operator fun invoke(scope: CoroutineScope, parameters: Parameters, callback: (EligibilityResult<SuccessValue>) -> Unit): Job =
        executeAsync(scope, parameters, callback)
}
