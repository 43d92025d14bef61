/*
 * Each load or delete first posts Loading and then runs its request in viewModelScope, which is
 * cancelled when the view model is cleared; every outcome reaches result through the one shared
 * callback.
 */
package app.core

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allavik.doctorgo.data.InvitationUsers
import com.allavik.doctorgo.net.service.InvitationUsersService
import com.google.firebase.dynamiclinks.ShortDynamicLink
import kotlinx.coroutines.launch

/**
 * The guest invitations screen's state: the invited users of the user's invitation code, a deleted
 * invitation (the list is loaded again) and the short link to share. Any failure is an Error.
 */
class InvitationUsersViewModel : ViewModel() {

    val result = MutableLiveData<InvitationResult>()

    /**
     * List results and error codes become states, while a finished delete posts nothing itself and
     * starts a fresh load instead.
     */
    private val callback = object : InvitationUsersCallback {
        override fun onResult(invitationUsers: InvitationUsers) = result.postValue(InvitationResult.InvitationsSuccess(invitationUsers))
        override fun onResult(errorCode: Int) = result.postValue(InvitationResult.Error(errorCode))
        override fun onSuccess(value: Any?) = loadInvitations()
        override fun onError(errorCode: Int) = result.postValue(InvitationResult.Error(errorCode))
    }

    /**
     * Builds a new service proxy for each call, from NetworkModule's API Retrofit.
     */
    private fun service() = NetworkModule.apiRetrofit.create(InvitationUsersService::class.java)

    fun loadInvitations() {
        // postValue: if a result is posted before the main thread applies Loading, observers see
        // only the later value.
        result.postValue(InvitationResult.Loading)
        viewModelScope.launch {
            try {
                FetchInvitationUsers(service(), AppConfig.invitationUsersView, callback).run()
            } catch (e: Exception) {
                // An exception thrown while running the request becomes Error with no code, unlike
                // HTTP failures, which carry their code.
                result.postValue(InvitationResult.Error(null))
            }
        }
    }

    fun deleteInvitation(invitationCode: String) {
        result.postValue(InvitationResult.Loading)
        viewModelScope.launch {
            try {
                deleteInvitationCoroutine(service(), AppConfig.invitationUsersView, invitationCode, callback)
            } catch (e: Exception) {
                result.postValue(InvitationResult.Error(null))
            }
        }
    }

    fun onShortLinkCreated(link: ShortDynamicLink) {
        // Uses setValue, so this must be called on the main thread; the link's shortLink becomes
        // the share state.
        result.value = InvitationResult.ShortLinkSuccess(link.shortLink)
    }
}
