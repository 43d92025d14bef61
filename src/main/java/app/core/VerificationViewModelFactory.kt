/*
 * Ignores modelClass and always builds a VerificationViewModel with a fresh Main-dispatcher scope
 * and AppConfig.shared; asking for another class fails with ClassCastException where the caller
 * uses the result.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class VerificationViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VerificationViewModel(CoroutineScope(Dispatchers.Main + Job()), AppConfig.shared) as T
}
