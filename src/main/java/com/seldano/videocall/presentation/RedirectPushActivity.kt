/*
 * Shows a screen filled with the primary colour while it authenticates on an IO coroutine using a
 * client token, then looks for a pending call. After authentication succeeds, it waits two seconds
 * on the main looper and asks the pending-call use case for call info. If info comes back, it
 * opens the videocall; if not, it finishes. Any authentication or lookup error also finishes this
 * activity, so it never stays open on its own.
 */
package com.seldano.videocall.presentation

import app.core.AuthManager
import app.core.BaseVideocallActivity
import app.core.ConsultationType
import androidx.core.content.ContextCompat
import app.core.Coroutines
import app.core.ColorRes
import kotlinx.coroutines.Dispatchers
import app.core.PendingCallCallback
import app.core.VideocallCoroutine
import app.core.VideocallNotifier

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.seldano.videocall.domain.model.VideocallInfo

class RedirectPushActivity : BaseVideocallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        window.decorView.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    this@RedirectPushActivity,
                    ColorRes.colorPrimary
                )
            )
        }

        // The in-memory token wins; the stored "client_token" preference is only read when that is
        // null. If neither exists, the token stays null and is replaced by an empty string below.
        val clientToken = ConsultationType.clientToken ?: if (ConsultationType.preferences.contains("client_token")) {
            ConsultationType.preferences.getString("client_token", null)
        } else null

        Coroutines.launch(Coroutines.scope(Dispatchers.IO), block = VideocallCoroutine(
            token = clientToken?:"",
            listener = object : AuthManager.NpsListener {
                override fun onSuccess() {
                    // Posting to the main looper runs the lookup on the main thread, whatever
                    // thread onSuccess is called on, after a 2000 ms delay.
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            checkIfPendingCall2(this@RedirectPushActivity)
                        },
                        2000
                    )
                }

                private fun checkIfPendingCall2(activity: RedirectPushActivity) {
                    val callback = object : AuthManager.InfoCallback {
                        override fun onInfo(videocallInfo: VideocallInfo?) {
                            if (videocallInfo != null) {
                                // The call is opened from ConsultationType.currentActivity when
                                // one is set, and from this activity otherwise.
                                if (ConsultationType.currentActivity != null) {
                                    BaseVideocallActivity.openVideocall(ConsultationType.currentActivity)
                                } else {
                                    BaseVideocallActivity.openVideocall(activity)
                                }
                            } else {
                                // A null result means there is no call to redirect to, so this
                                // screen closes.
                                activity.finish()
                            }
                        }

                        override fun onError(str: String?) {
                            activity.finish()
                        }
                    }
                    // Without a pending call id, the callback's onError runs, which closes this
                    // activity.
                    if (ConsultationType.pendingCallId() !== null) {
                        // The lookup result reaches callback through PendingCallCallback, which
                        // leads to either onInfo or onError.
                        AuthManager.pendingCallUseCase.execute(
                            Coroutines.defaultScope(),
                            VideocallNotifier.Parameters(ConsultationType.pendingCallId()!!),
                            PendingCallCallback(callback)
                        )
                    } else {
                        callback.onError("You should login before invoke checkIfPendingCall()")
                    }
                }

                // Authentication failure closes the activity without any lookup.
                override fun onError(error: String?) {
                    this@RedirectPushActivity.finish()
                }
            }
        ))
    }

}
