/*
 * Used as a plain function: a request's result is passed to invoke, which forwards it to exactly
 * one of the InfoCallback's two methods.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallListResponse

/**
 * Turns the participants of a call into its VideocallInfo (the current one) for the callback;
 * an empty list means there is no call.
 */
class VideocallCallback(private val infoCallback: AuthManager.InfoCallback) :
    (CallResult<List<VideocallListResponse>, *>) -> Unit {

    override fun invoke(result: CallResult<List<VideocallListResponse>, *>) {
        // On failure only the exception's message is passed on, and it may be null.
        when (result) {
            is CallResult.CodeResult ->
                infoCallback.onInfo(if (result.value.isEmpty()) null else AuthManager.buildVideocallInfo(result.value))
            is CallResult.ErrorResult -> infoCallback.onError(result.exception.message)
        }
    }
}
