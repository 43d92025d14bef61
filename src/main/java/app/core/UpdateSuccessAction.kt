/*
 * An RxJava completion Action; run only calls callback.onComplete, on whichever thread the
 * completion arrives.
 */
package app.core

import com.seldano.chat.SeldaNoClient
import io.reactivex.functions.Action

/** The profile update went through: the form's callback goes on to Home. */
class UpdateSuccessAction(
    dependencies: AppDependencies,
    private val callback: SeldaNoClient.CompletionCallback
) : Action {
    override fun run() {
        callback.onComplete()
    }
}
