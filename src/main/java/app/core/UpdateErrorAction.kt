/*
 * An RxJava error consumer: accept passes the Throwable unchanged to callback.onError and does
 * nothing else.
 */
package app.core

import com.seldano.chat.SeldaNoClient
import io.reactivex.functions.Consumer

/** The profile update failed: the form's callback gets the error. */
class UpdateErrorAction(private val callback: SeldaNoClient.CompletionCallback) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback.onError(error)
    }
}
