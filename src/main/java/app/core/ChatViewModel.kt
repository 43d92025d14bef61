package app.core

import kotlinx.coroutines.CoroutineScope

class ChatViewModel constructor(private val scope: CoroutineScope, private val changeStatusUseCase: ChangeStatusUseCase?) : BaseViewModel() {

    val results = ObservableValue<ApiResult>()

    fun cancelConsultation(consultationId: String, messageCancel: String) {
        // Resets to Empty before the request. If the use case is null, the value stays Empty.
        results.value = ApiResult.Empty
        changeStatusUseCase?.execute(scope, ChangeStatusParams(consultationId, StatusServerVc.CANCELLED, messageCancel)) { value ->
            when (value) {
                is CallResult.CodeResult ->  results.value = ApiResult.AbortResult
                is CallResult.ErrorResult -> results.value = ApiResult.Error()
            }
        }
    }
}
