/*
 * Cancels a consultation through ChangeStatusUseCase and publishes the outcome as ApiResult values
 * in LiveData.
 */
package app.core

import app.core.ChangeStatusUseCase.ChangeStatusParams

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

class ChatViewModel constructor(private val scope: CoroutineScope, private val changeStatusUseCase: ChangeStatusUseCase?) : ViewModel() {

    val results = MutableLiveData<ApiResult>()

    fun sendCallArgument(consultationId: String, messageCancel: String) {
        // Empty is set first. If the use case is null, nothing else is posted and results stays
        // Empty.
        results.value = ApiResult.Empty
        // A success code maps to AbortResult, and any error maps to Error(0).
        changeStatusUseCase?.execute(scope, ChangeStatusParams(consultationId, StatusServerVc.CANCELLED, messageCancel)) { value ->
            when (value) {
                is CallResult.CodeResult ->  results.value = ApiResult.AbortResult
                is CallResult.ErrorResult -> results.value = ApiResult.Error(0)
            }
        }
    }
}
