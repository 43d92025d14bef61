/*
 * Declares how an input becomes a launch Intent and how a result code and Intent become an output,
 * with no synchronous result by default.
 */
package app.core

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }
}
