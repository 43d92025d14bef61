package app.core

import com.allavik.doctorgo.data.InvitationUsers
import com.allavik.doctorgo.net.ApiResponse
import com.allavik.doctorgo.net.service.InvitationUsersService
import com.yoigo.doctorgo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Fetches the invitation users for the current invitation code and hands the outcome to the callback. */
class FetchInvitationUsers(
  private val service: InvitationUsersService,
  private val view: FetchInvitationUsersView,
  private val callback: InvitationUsersCallback
) {

  suspend fun run() {
    val invitationUsers = service.getInvitationUsers(
        apikey = view.context.getString(R.string.api_key),
        invitationcode = AppConfig.instance.userData.invitationCode)

    // Both callback branches run inside this IO context, so the callback is invoked on an IO
    // thread rather than the caller's.
    withContext(Dispatchers.IO) {
      val result: Response<ApiResponse<InvitationUsers>> = invitationUsers.await()

      if (result.isSuccessful()) {
        // A successful response with a null body or null data never reaches the callback.
        result.body()?.data?.let(callback::onResult)
      } else {
        // On failure the callback receives the response code instead of the data.
        callback.onResult(result.code())
      }
    }
  }
}
