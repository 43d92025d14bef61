/*
 * Builds a WebViewLoginViewModel whatever class is requested. Each instance gets its own
 * main-dispatcher coroutine scope, backed by a new Job, and an AuthUseCase built over the shared
 * AppConfig.
 */
package com.allavik.doctorgo.activities.webviewlogin

import app.core.AppConfig
import app.core.AuthUseCase
import androidx.lifecycle.ViewModel
import app.core.Coroutines
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class WebViewLoginViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val scope = Coroutines.createScope(Dispatchers.Main + Job())
        val authUseCase = AuthUseCase(AppConfig.Shared)
        return WebViewLoginViewModel(scope, authUseCase) as T
    }
}
