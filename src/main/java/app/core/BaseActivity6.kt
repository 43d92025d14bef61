/*
 * Open activity base class whose companion holds static helpers: they open the chat,
 * doctor-profile and medical-history screens with a shared slide-in transition, send a request
 * message, and show the session-expired dialog whose accept button resets data. Each instance
 * tracks window focus and stops, so the signed-in session is told when the activity restarts after
 * being stopped without focus. On every resume the activity either finishes, when the signed-in
 * session is no longer valid, or waits for that session to be ready and then calls onReady at most
 * once through dispatchReady.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.seldano.chat.activities.ChatActivity
import com.seldano.chat.activities.DoctorProfileActivity
import com.seldano.chat.activities.medicalhistory.AllergiesActivity
import com.seldano.chat.activities.medicalhistory.BMIActivity
import com.seldano.chat.activities.medicalhistory.DiseasesActivity
import com.seldano.chat.activities.medicalhistory.MedicalHistoryActivity
import com.seldano.chat.activities.medicalhistory.MedicationsActivity
import com.seldano.chat.data.webservices.endpoints.RequestMessageApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class BaseActivity6 : AppCompatActivity() {
    /**
     * Set in onStop only when the window had no focus at that moment; onStart clears it and
     * reports the restart to the signed-in session.
     */
    var wasStopped = false
    /**
     * Mirrors the last onWindowFocusChanged value, which onStop reads.
     */
    var windowFocused = false
    var companionClassName = Companion::class.java.name

    companion object {
        /** Told after the session-expired dialog's data reset; by default it logs the app out. */
        @JvmField
        var dataResetListener: DataResetListener? = DataResetListener { BaseActivity2.onLogout?.invoke() }

        /** AppConfig's session-expiry rule lands here (as BaseActivity2.instance). */
        fun onSessionExpired(context: Context) {
            // The dialog needs a window: only a live Activity shows it.
            if (context is Activity && !context.isFinishing) {
                showSessionExpiredDialog(context)
            }
        }

        /**
         * Back and outside touches cannot cancel the dialog, so the only way out is the accept
         * button, whose DataResetClickListener resets data and then notifies dataResetListener.
         */
        fun showSessionExpiredDialog(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(StringIds2.seldano_session_expired_default_message)
            builder.setPositiveButton(
                StringIds2.seldano_dialog_accept,
                DataResetClickListener(context)
            )
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.window!!.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        /**
         * Opens the chat screen for doctorUserHash; for a banned user it only shows an
         * informational dialog instead.
         */
        fun openChat(
            context: Context,
            doctorUserHash: String?,
            outgoingMessage: String?,
            incomingMessage: String?,
            pretypedMessage: String?,
            fromChat: String?
        ) {
            // Only a banned value of exactly 1 blocks the chat; no signed-in session, no user
            // data, a null banned value or any other value all fall through to opening the chat.
            if (UserSession.signedIn?.loadUserData()
                    ?.banned != null && UserSession.signedIn?.loadUserData()
                    ?.banned == 1L
            ) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(StringIds2.seldano_banned_dialog_title)
                builder.setMessage(StringIds2.seldano_banned_dialog_body)
                builder.setPositiveButton(
                    StringIds2.seldano_banned_dialog_button,
                    { _, _ -> }
                )
                val dialog = builder.create()
                dialog.show()
            } else {
                // doctorUserHash is always put, even when null; each of the other extras is added
                // only when it is non-null.
                val intent: Intent = Intent(context, ChatActivity::class.java).apply {
                    putExtra("doctorUserHash", doctorUserHash)
                    if (fromChat != null)
                        putExtra("deeplink1to1ActionQueryParam", fromChat)
                    if (outgoingMessage != null)
                        putExtra("outgoingMessage", outgoingMessage)
                    if (incomingMessage != null)
                        putExtra("incomingMessage", incomingMessage)
                    if (pretypedMessage != null)
                        putExtra("pretypedMessage", pretypedMessage)
                }

                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; from an Activity, REORDER_TO_FRONT brings an existing
                // ChatActivity in the task forward instead of stacking a new one.
                if (context is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                context.startActivity(intent)
                // A transition can only be overridden on an Activity, so other contexts get the
                // default animation.
                if (context is Activity) {
                    context.overridePendingTransition(
                        AnimIds.seldano_right_side_in,
                        AnimIds.seldano_hold
                    )
                }
            }
        }

        /**
         * The returned Disposable is not kept, hence the CheckResult suppression.
         */
        @SuppressLint("CheckResult")
        fun sendRequestMessage(
            requestMessage: String?,
            doctorUserHash: String?
        ) {
            val userSession = UserSession.signedIn

            // Without a doctor hash or a signed-in session, nothing is sent.
            if (doctorUserHash != null && userSession != null) {
                // A new Retrofit instance is built on every call; the base URL follows the
                // session's environment, falling back to PROD when that is null, and the HTTP
                // client comes from a ClientProvider for this session.
                val builder = Retrofit.Builder()
                builder.baseUrl(BackendSetting.url(Coroutines.chatBaseUrl(userSession.environment ?: CustomerSdkBuildMode.PROD)))
                builder.client(ClientProvider(userSession).client.value)
                val callAdapterFactory = RxJava2CallAdapterFactory.create()
                builder.addCallAdapterFactory(callAdapterFactory)
                val converterFactory = GsonConverterFactory.create()
                builder.addConverterFactory(converterFactory)
                val retrofit = builder.build()

                // The request runs on the IO scheduler and is observed on the main thread; both
                // callbacks are empty, so the caller learns nothing of the outcome.
                retrofit.create(RequestMessageApi::class.java)
                    .requestMessage(doctorUserHash, requestMessage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { },
                        { }
                    )
            }
        }

        /**
         * Like the other open helpers below, this reorders an existing instance of the screen to
         * the front and plays the slide-in transition only when the caller is an Activity.
         */
        fun openBmi(context: Context) {
            val intent: Intent = Intent(context, BMIActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        /**
         * Opens the chat with no outgoing, incoming or pretyped message.
         */
        fun openChat(context: Context, doctorUserHash: String, fromChat: String?) {
            openChat(context, doctorUserHash, null, null, null, fromChat)
        }

        fun openDiseases(context: Context) {
            val intent: Intent = Intent(context, DiseasesActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        /**
         * Here fromChat travels as a boolean extra, unlike the String fromChat that openChat
         * passes.
         */
        fun openDoctorProfile(context: Context, doctorUserHash: String?, fromChat: Boolean) {
            val intent: Intent = Intent(context, DoctorProfileActivity::class.java).apply {
                putExtra("doctorUserHash", doctorUserHash)
                putExtra("fromChat", fromChat)
            }
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        /**
         * The option name, icon and back-button choice reach MedicalHistoryActivity as intent
         * extras.
         */
        fun openMedicalHistory(
            context: Context,
            optionName: String?,
            optionIcon: Int,
            needsBackButton: Boolean
        ) {
            val intent: Intent = Intent(context, MedicalHistoryActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("optionName", optionName)
                putExtra("optionIcon", optionIcon)
                putExtra("needsBackButton", needsBackButton)
            }

            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        fun openAllergies(context: Context) {
            val intent: Intent = Intent(context, AllergiesActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        fun openMedications(context: Context) {
            val intent: Intent = Intent(context, MedicationsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }
    }

    /**
     * While the activity is finishing, a back press runs neither the exit transition nor the
     * relaunch below.
     */
    override fun onBackPressed() {
        if (isFinishing) return

        super.onBackPressed()

        // The exit transition holds the screen underneath and slides this one out to the right.
        overridePendingTransition(
            AnimIds.seldano_hold,
            AnimIds.seldano_right_side_out
        )

        // When this activity was the root of its task, the app's launch activity is started and
        // reordered to the front.
        if (isTaskRoot) {
            SeldaNoClient.instance
            val intent: Intent? =
                packageManager.getLaunchIntentForPackage(packageName)
            intent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
    }

    /**
     * readyDispatched is cleared first, so each resume can deliver onReady once again.
     */
    override fun onResume() {
        readyDispatched = false
        super.onResume()
        // An existing but invalid session closes the screen; with no signed-in session, nothing is
        // awaited and onReady is not called.
        if (UserSession.signedIn != null && !UserSession.signedIn!!.isValid()) {
            finish()
        } else {
            UserSession.signedIn?.whenReady(object : SessionCallbacks.Listener {
                override fun onSessionEvent(throwable: Throwable?, code: Int, result: Any?) {
                    // The ready callback can arrive after finishing has begun; onReady is skipped
                    // in that case.
                    if (!this@BaseActivity6.isFinishing) {
                        dispatchReady()
                    }
                }
            })
        }
    }

    override fun onStart() {
        // The restart is reported to the session before super.onStart runs.
        if (wasStopped) {
            wasStopped = false
            UserSession.signedIn?.onActivityRestarted(this)
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // A stop while the window still had focus does not count as a restart on the next onStart.
        if (!windowFocused) {
            wasStopped = true
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        windowFocused = hasFocus
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Hook for subclasses, called through dispatchReady once the signed-in session reports ready
     * after a resume.
     */
    open fun onReady() {}

    /**
     * Guard for dispatchReady; every onResume clears it.
     */
    private var readyDispatched = false

    /** Calls onReady at most once per resume, whichever session check answers first. */
    fun dispatchReady() {
        if (!readyDispatched) {
            readyDispatched = true
            onReady()
        }
    }
}
