package com.allavik.doctorgo.activities.webviewlogin

import app.core.AppConfig
import app.core.AuthUseCase
import app.core.BaseViewModel
import app.core.Coroutines
import app.core.ViewModelFactories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class WebViewLoginViewModelFactory : ViewModelFactories.ViewModelFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        // Each view model gets its own Main-dispatched scope and Job, so LiveData values are set
        // on the main thread.
        val scope = Coroutines.createScope(Dispatchers.Main + Job())
        val authUseCase = AuthUseCase(AppConfig.Shared)
        return WebViewLoginViewModel(scope, authUseCase) as T
    }
}
