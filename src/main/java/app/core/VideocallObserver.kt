/*
 * Runs after a successful sign-in. When ConsultationType holds a pending call id, the pending-call
 * use case is asked about it; otherwise the empty answer is given at once. Either way the
 * InfoCallback picks the banner on the UI thread.
 */
package app.core

import com.allavik.doctorgo.activities.HomeActivity
import com.seldano.chat.viewentities.BannerInfoViewEntity
import com.seldano.videocall.domain.model.VideocallInfo

/**
 * Home's pool videocall banner: once signed in to the videocall API, a call the user still has
 * pending shows the "continue videocall" banner, otherwise the banner that requests a call.
 */
class VideocallObserver(private val activity: HomeActivity) : AuthManager.TokenCallback {

    override fun onSuccess() {
        val infoCallback = object : AuthManager.InfoCallback {
            override fun onInfo(info: VideocallInfo?) {
                // onInfo may arrive from the use case or be called directly here, so the banner
                // change is posted to the UI thread.
                activity.runOnUiThread {
                    if (info == null) {
                        // A null info means there is no pending call, so the banner offering a new
                        // call is set under the activity's bannerTag.
                        activity.professionalList.setBanner(BannerInfoViewEntity(activity.bannerTag, HomeActivity.createVideocallBanner(activity)))
                    } else {
                        HomeActivity.showContinueVideocallBanner(activity)
                    }
                }
            }

            // An error leaves the current banner as it is.
            override fun onError(message: String?) {}
        }
        val userId = ConsultationType.pendingCallId()
        if (userId == null) {
            infoCallback.onInfo(null)
        } else {
            AuthManager.pendingCallUseCase.execute(Coroutines.scope(), VideocallNotifier.Parameters(userId), PendingCallCallback(infoCallback))
        }
    }

    /**
     * A failed sign-in also leaves the banner unchanged.
     */
    override fun onFailure(error: String?) {}
}
