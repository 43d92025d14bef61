/*
 * Returns a new EligibilityViewModel for any requested class, with a task on AppConfig.shared.
 * Each create builds a fresh Job, so cancelling one model's scope does not touch another's.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** Builds the SMS-code screen's [EligibilityViewModel], whose task registers the sale. */
class ViewModelFactory4 : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EligibilityViewModel(CoroutineScope(Dispatchers.Main + Job()), EligibilityTask(AppConfig.shared)) as T
}
