package app.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideocallStarter(
    val firstValue: Ref.ObjectRef<String>,
    val secondValue: Ref.ObjectRef<String>,
    val thirdValue: Ref.ObjectRef<String>,
    val presenter: VideocallPresenter
) : AuthManager.NpsListener {

    override fun onError(error: String?) {
        // Code 0 stands for a failure with no status code.
        presenter.chestnutObject.navigate(Route.CodeRoute(0))
    }

    override fun onStart() {
        val tokenActions = object : AuthManager.TokenActions {
            override fun onTokenReceived(accessToken: String?, refreshToken: String?) {
                // Both the shared default info and the presenter's own info are marked as
                // videocall.
                ConsultationType.defaultVideocallInfo.consultation = ConsultationType.VIDEOCALL
                presenter.videocallInfo.consultation = ConsultationType.VIDEOCALL
                presenter.videocallService?.requestVideocall(
                    presenter.context,
                    VideocallRequest.Create(presenter.videocallInfo)
                ) { result ->
                    when (result) {
                        is CallResult.Success -> {
                            // This cast throws if the success value is not a Number.
                            val statusCode = (result.value as Number).toInt()
                            // 201 means the videocall was created
                            if (statusCode == 201) {
                                presenter.chestnutObject.navigate(Route.VideocallRoute)
                            } else {
                                // Any status other than 201 is passed on to the code route
                                // unchanged.
                                presenter.chestnutObject.navigate(Route.CodeRoute(statusCode))
                            }
                        }
                        is CallResult.Failure -> {
                            val exception = result.exception
                        }
                    }
                }
            }

            override fun onTokenFailed(error: String?) {
                presenter.chestnutObject.navigate(Route.CodeRoute(0))
            }
        }
        // The refs are read here, before launching, so the token request uses the values held when
        // onStart runs, even if the refs change later.
        val first = firstValue.element
        val second = secondValue.element
        val third = thirdValue.element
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
