package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Builds the start screen's [CallViewModel] on the SDK's repository. */
class CallViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = ConsultationType.repository
        return CallViewModel(
            CoroutineScope(Dispatchers.Main + SupervisorJob()),
            repository?.let { JoinCallAction(it) },
            repository?.let { ChangeStatusUseCase(it) },
            repository?.let { CurrentVideocallUseCase(it) }
        ) as T
    }
}
