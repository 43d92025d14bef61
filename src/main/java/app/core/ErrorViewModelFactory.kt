/*
 * Ignores the requested class and always returns a new ChatViewModel, cast to the caller's type.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Builds the error screen's [ChatViewModel] on the SDK's repository. */
class ErrorViewModelFactory : ViewModelProvider.Factory {
    /**
     * The scope runs on the main thread with a SupervisorJob, so one failed child does not cancel
     * the others. The use case is null when no repository is set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatViewModel(
            CoroutineScope(Dispatchers.Main + SupervisorJob()),
            ConsultationType.repository?.let { ChangeStatusUseCase(it) }
        ) as T
}
