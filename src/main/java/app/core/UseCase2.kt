/*
 * Runs a subclass's blocking work on the IO dispatcher and passes its result to a callback within
 * the caller's scope.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class UseCase2<out SuccessValue, in Parameters> where SuccessValue : Any {

    abstract fun doExecute(params: Parameters): CallResult<SuccessValue, *>

    fun execute(scope: CoroutineScope, params: Parameters, callback: (CallResult<SuccessValue, *>) -> Unit): Job =
        scope.launch {
            // The callback runs only after withContext returns, and it runs in the launching
            // coroutine's context rather than on IO.
            val result = withContext(Dispatchers.IO) { doExecute(params) }
            callback(result)
        }
}
