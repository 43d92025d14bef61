/*
 * Deletes an invitation by building the service request from the view's API key string and the
 * session token, awaiting the response, and reporting the outcome to the callback.
 */
package app.core

import com.allavik.doctorgo.net.service.InvitationUsersService
import com.yoigo.doctorgo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteInvitationCoroutine(service: InvitationUsersService,
                                      view: FetchInvitationUsersView,
                                      key: String,
                                      callback: InvitationUsersCallback) {
    val call = service.deleteInvitation(
            apiKey = view.context.getString(R.string.api_key),
            token = AppConfig.instance.sessionToken,
            userToken = key)

    // The await and both callback calls run inside this IO block, so callback implementations are
    // invoked on an IO thread.
    withContext(Dispatchers.IO) {
        val response = call.await()

        // A successful delete clears the invitation; otherwise the HTTP code is reported.
        if (response.isSuccessful) {
            callback.onSuccess(null)
        } else {
            callback.onError(response.code())
        }
    }
}
