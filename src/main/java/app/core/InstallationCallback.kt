/*
 * Bridges a Retrofit callback to a coroutine by completing the given CompletableDeferred exactly
 * once per call outcome. A network failure or a non-2xx response completes it exceptionally, and a
 * successful response completes it with the body.
 */
package app.core

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class InstallationCallback(
    private val job: CompletableDeferred<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        job.completeExceptionally(t)
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>
    ) {
        if (response.isSuccessful) {
            job.complete(response.body())
        } else {
            // Non-2xx responses become HttpException, so awaiting callers see them as failures
            // rather than as null bodies.
            job.completeExceptionally(HttpException(response))
        }
    }
}
