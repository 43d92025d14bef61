/*
 * Builds InvitationCodeViewModel whatever class is requested; its main-thread scope has its own
 * Job, so all of its work can be cancelled together.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class InvitationCodeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        InvitationCodeViewModel(CoroutineScope(Dispatchers.Main + Job()), InvitationCodeRequest(AppConfig.shared)) as T
}
