package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideocallStarter(
    val firstValue: String,
    val secondValue: String?,
    val thirdValue: String?,
    val presenter: VideocallPresenter
) : AuthManager.NpsListener {

    override fun onError(error: String?) {
        // Code 0 stands for a failure with no status code.
        presenter.routes.post(Route.CodeRoute(0))
    }

    override fun onSuccess() {
        val tokenActions = object : AuthManager.TokenActions {
            override fun onSuccess(accessToken: String?, refreshToken: String?) {
                // Both the shared info and the presenter's own info take the requested
                // consultation.
                ConsultationType.videocallInfo.consultation = ConsultationType.consultationId
                presenter.videocall.consultation = ConsultationType.consultationId
                presenter.requestVideocall { result ->
                    when (result) {
                        is CallResult.CodeResult -> {
                            // This cast throws if the success value is not a Number.
                            val statusCode = (result.value as Number).toInt()
                            // 201 means the videocall was created
                            if (statusCode == 201) {
                                presenter.routes.post(Route.ConflictRoute)
                            } else {
                                // Any status other than 201 is passed on to the code route
                                // unchanged.
                                presenter.routes.post(Route.CodeRoute(statusCode))
                            }
                        }
                        is CallResult.ErrorResult -> {
                            // No answer at all is shown as a connection error, like code 0.
                            presenter.routes.post(Route.CodeRoute(0))
                        }
                    }
                }
            }

            override fun onError(error: String?) {
                presenter.routes.post(Route.CodeRoute(0))
            }
        }
        // The values are read here, before launching, as they stand when onSuccess runs.
        val first = firstValue
        val second = secondValue
        val third = thirdValue
        CoroutineScope(Dispatchers.IO).launch {
            AuthManager.getToken(
                firstValue = first,
                secondValue = second,
                thirdValue = third,
                tokenActions = tokenActions
            )
        }
    }
}
