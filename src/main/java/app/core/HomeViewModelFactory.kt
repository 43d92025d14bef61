/*
 * Ignores the requested class and always builds a HomeViewModel, cast to T.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Builds Home's view model with its banner source. */
class HomeViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomeViewModel(CoroutineScope(Dispatchers.Main), HomeDataSource(AppConfig.instance.context)) as T
}
