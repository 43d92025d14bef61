/*
 * Runs the screen where a user enters a six-digit SMS code. It checks that code with a remote
 * endpoint and then moves on to the next step of sign-in or registration. Intent extras and a
 * stored "origin" value decide the route. Registration routes run an eligibility task or submit
 * the verification view model, and both view models report back through observed LiveData results.
 * Login routes load user data and authenticate a chat session. SmsCodeReceiver fills the code
 * field automatically from local broadcasts. The companion object's static helpers receive the
 * activity explicitly and do all network-result handling.
 */
package com.allavik.doctorgo.activities.verificationcode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import app.core.ActivityOrigin
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import app.core.AppConfig
import app.core.DeleteInvitationResult
import app.core.ResultCallback3
import app.core.EligibilityTask
import app.core.EligibilityViewModel
import app.core.HttpClient
import app.core.JsonResponseHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.NavigationLauncher
import app.core.ResultCode
import app.core.TrackingCategory
import app.core.Coroutines
import app.core.VerificationViewModel
import app.core.VerificationViewModelFactory
import app.core.ViewModelFactory4
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.net.model.CommunicationsRequiredInfo
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.views.MMLoading
import com.seldano.chat.SeldaNoClient
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingLoginRegisterInfo
import com.yoigo.doctorgo.R
import java.net.HttpURLConnection
import java.util.TreeMap

class VerificationCodeActivity : NavigationLauncher() {

    /**
     * Both view models are scoped to this activity. handleVerifyResponse calls into them, and
     * their results come back through the observers set in onCreate.
     */
    private val eligibilityViewModel: EligibilityViewModel by viewModels { ViewModelFactory4() }
    private val verificationViewModel: VerificationViewModel by viewModels { VerificationViewModelFactory() }

    private var codeEditText: EditText? = null
    /**
     * Counts failed code checks, but only while isFromLogin is true. On the third failure it goes
     * back to 0 and the limit screen opens.
     */
    private var errorCount = 0
    private var isFromLogin = false
    /**
     * Nullable, so in handleVerifyResponse a null value matches neither the true nor the false
     * branch, and nothing runs on registration success.
     */
    private var employeeFlow:Boolean? = false

    /**
     * Registered with LocalBroadcastManager in onReady and unregistered in onPause, so it fills
     * the field only between those two calls.
     */
    internal var smsCodeReceiver: SmsCodeReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_code)
        displayCloseToast = false
        if (intent.extras != null) {

            // An existing user coming to this screen gets a code sent to the temporarily stored
            // phone, and the already-registered error is logged to analytics.
            if (intent.getBooleanExtra("userExist", false)){
                findViewById<ImageView>(R.id.support_activity_body_icon).setImageDrawable(getDrawable(R.drawable.ic_avatar))
                findViewById<TextView>(R.id.verification_code_activity_body_header_title).setText(R.string.verification_user_exist_text)
                findViewById<TextView>(R.id.verification_code_activity_body_header_message).setText(R.string.verification_user_exist_subtitle)

                sendVerificationCode(true)
                val bundle = Bundle()
                bundle.putString("section", "CREAR CUENTA")
                bundle.putInt("details", HttpURLConnection.HTTP_BAD_REQUEST)
                bundle.putString("error_type", "error_already_registered")
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.ERROR_SIGN_UP_PROCESS.eventName, bundle)

            }
            // Kotlin's nullable String.equals returns false for a null receiver, so the progress
            // bar is also shown when no activityOrigin extra is present.
            if (!intent.getStringExtra("activityOrigin").equals(ActivityOrigin.LOGIN.name, true)) {
                findViewById<View>(R.id.client_pre_confirmation_progressbar).visibility = View.VISIBLE
            }

            // Only the SPLASH origin sends a code automatically, using the saved mobile phone
            // rather than the temporary one.
            if (intent.getStringExtra("activityOrigin").equals(ActivityOrigin.SPLASH.name, true)) sendVerificationCode(false)

            if (intent.getStringExtra("activityOrigin") != null) {
                if (intent.getStringExtra("activityOrigin").equals(ActivityOrigin.LOGIN.name, true)) {
                    isFromLogin = true
                }
            }
            if (intent.getSerializableExtra("elegibilityInfo") != null) {
                // The eligibility data from the intent feeds both view models, and the name, email
                // and phone are copied into the communications info that submit() later uses.
                eligibilityViewModel.eligibilityInfo = intent.getSerializableExtra("elegibilityInfo") as EligibilityRequiredInfo
                verificationViewModel.communicationsInfo = CommunicationsRequiredInfo(
                    name = eligibilityViewModel.eligibilityInfo.name,
                    email = eligibilityViewModel.eligibilityInfo.email,
                    phone = eligibilityViewModel.eligibilityInfo.phone)
            }

            // Checked with containsKey so a missing extra keeps the initial false, not whatever
            // default getBoolean would return.
            if (intent.extras?.containsKey("employeeFlow") == true) {
                employeeFlow = intent.extras?.getBoolean("employeeFlow", false)
            }
        }
        // The stored value is read first; the fallback source is used when it is missing.
        val origin = Coroutines.loadValue(AppConfig.Shared.context, "origin")
                ?: Coroutines.loadFallbackValue(AppConfig.Shared.context, "origin")
        // A stored LOGIN origin sets isFromLogin even when the intent carries no extras, so the
        // three-failure limit also applies then.
        if (origin != null) {
            if (origin.equals(ActivityOrigin.LOGIN.name, true)) {
                isFromLogin = true
            }
        }

        codeEditText = findViewById(R.id.verification_code_activity_code_text_value)

        findViewById<View>(R.id.verification_code_activity_body_bottom_message).setOnClickListener { view: View ->
            resendCode(this, view)
        }

        findViewById<View>(R.id.verification_code_activity_body_continue_button).setOnClickListener { view: View ->
            verifyCode(this, view)
        }

        smsCodeReceiver = SmsCodeReceiver()
        // The receiver writes straight into the code field, so an intercepted code replaces
        // whatever the user typed.
        smsCodeReceiver?.editText = findViewById(R.id.verification_code_activity_code_text_value)

        // Eligibility results (Loading, Success, CodedResult) are turned into button, spinner and
        // navigation changes by handleEligibilityResult.
        eligibilityViewModel.eligibilityResult.observe(this) {
            handleEligibilityResult(this, it)
        }

        verificationViewModel.verificationResult.observe(this) {
            handleVerificationResult(this, it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clears any visible error state before the screen leaves the foreground.
        setErrorVisible(false)
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(smsCodeReceiver!!)
    }

    override fun onReady() {
        super.onReady()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(smsCodeReceiver!!,
                        IntentFilter(getString(R.string.local_broadcast_sms_received)))
    }

    /**
     * Logs screen-view analytics. The userExist check and the origin checks are independent, so
     * one resume can log more than one event.
     */
    override fun onResume() {
        super.onResume()
        if (intent.getBooleanExtra("userExist", false)){
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CONFIRMACION SMS REGISTRO CLIENTE")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CREAR CUENTA")
            FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
        }
        if (intent.extras != null) {
            if (intent.getStringExtra("activityOrigin").equals(ActivityOrigin.REGISTER_PRIMARY.name, true)) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CONFIRMACION SMS REGISTRO")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CREAR CUENTA")
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
            }
        }

        if (intent.extras != null) {
            if (intent.getStringExtra("activityOrigin").equals(ActivityOrigin.LOGIN.name, true)) {
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "CONFIRMACION SMS LOGIN")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CREAR CUENTA")
                FirebaseAnalytics.getInstance(this).logEvent(AnalyticsEvent.SCREEN_VIEW.eventName, bundle)
            }
        }
    }

    /**
     * With true, the text is selected so the next keystrokes replace the wrong code, and the input
     * and error box are marked. With false, the marks are removed and the box is hidden (GONE).
     */
    fun setErrorVisible(visible: Boolean = true) {
        if (visible) {
            codeEditText?.requestFocus()
            codeEditText?.selectAll()
            Coroutines.setFieldError(findViewById(R.id.verification_code_activity_code_text_input), true)

            val errorBox = findViewById<View>(R.id.activity_login_error_box)
            errorBox.visibility = View.VISIBLE
        } else if (!visible) {
            codeEditText?.requestFocus()
            Coroutines.setFieldError(findViewById(R.id.verification_code_activity_code_text_input), false)

            val errorBox = findViewById<View>(R.id.activity_login_error_box)
            errorBox.visibility = View.GONE
        }
    }

    /**
     * When temporal is true, the phone comes from the stored temporary value or its fallback.
     * Otherwise it comes from the configured mobile phone. The completion callback ignores the
     * result, so send failures show nothing to the user.
     */
    private fun sendVerificationCode(temporal: Boolean) {
        val mobilePhone =
                if (temporal)
                    Coroutines.loadValue(AppConfig.Shared.context, "mobilePhoneTemporal")
                            ?: Coroutines.loadFallbackValue(AppConfig.Shared.context, "mobilePhoneTemporal")
                else
                    AppConfig.Shared.getMobilePhone()

        AppConfig.Shared.sendVerificationCode(
                getString(R.string.mobile_number_prefix),
                mobilePhone,
                AppConfig.Shared.getDni(),
                "") { _, _, _ -> // Nothing to do here.
        }
    }

    /**
     * Takes a message extra and accepts it only when it starts with six digits. For example,
     * "482913 is your code" puts "482913" in the field, while "48291" is ignored.
     */
    class SmsCodeReceiver : BroadcastReceiver() {
        var editText: EditText? = null

        override fun onReceive(context: Context, intent: Intent) {
            val message: String? = intent.getStringExtra("message")

            // (?s) lets the trailing .* match across line breaks, so multi-line SMS bodies still
            // match.
            if (message != null && message.matches(Regex("^(?s)[0-9]{6}.*$"))) {
                FirebaseAnalytics.getInstance(context).logEvent(AnalyticsEvent.LOGIN_AUTO_CODE.eventName, null)
                editText?.setText(message.substring(0, 6))
            }
        }
    }


    companion object {

        /**
         * Handles the verified response. Success continues to registration or login, and anything
         * but an error-free 200 counts as a failed attempt.
         */
        private fun handleVerifyResponse(activity: VerificationCodeActivity, error: Exception?, statusCode: Int, responseBody: Any?) {
            if (error == null && statusCode == 200) {
                AnalyticsTracker.instance.track(
                    TrackingCategory.EMMATRACK, TrackingEvent.Register,
                    TrackingLoginRegisterInfo(AppConfig.Shared.getMobilePhone(), AppConfig.Shared.getUserIdentifier(), activity.applicationContext)
                )

                // For REGISTER_PRIMARY, employees go straight to submit(). Other users first run
                // the eligibility task, and its Success result later triggers submit() through
                // handleEligibilityResult.
                if (activity.intent.extras != null && activity.intent.getStringExtra("activityOrigin").equals(ActivityOrigin.REGISTER_PRIMARY.name, true)) {
                    if (activity.employeeFlow == true) {
                        activity.verificationViewModel.submit()
                    } else if (activity.employeeFlow == false) {
                        val viewModel = activity.eligibilityViewModel
                        // Setting Loading first makes the observer disable the continue button and
                        // show the spinner before the task starts.
                        viewModel.eligibilityResult.value = ResultCode.Loading
                        viewModel.eligibilityTask.executeAsync(viewModel.scope,
                            EligibilityTask.Parameters(viewModel.eligibilityInfo), ResultCallback3(viewModel))
                    }
                } else {
                    // Routes other than primary registration skip eligibility, load user data and
                    // then authenticate the session.
                    AppConfig.Shared.loadUserData { error, statusCode, responseBody ->
                        authenticateSession(activity, error, statusCode, responseBody)
                    }
                }

            } else {
                val bundle = Bundle()
                bundle.putString("section", "LOGIN")
                bundle.putInt("details", statusCode)
                bundle.putString("error_type", "error_confirm_sms")
                FirebaseAnalytics.getInstance(activity).logEvent(AnalyticsEvent.ERROR_LOGIN.eventName, bundle)
                // Shows the error state on every failure, whether or not the attempt is counted.
                activity.setErrorVisible()

                if (activity.isFromLogin) {
                    activity.errorCount += 1
                }
                // Example: from login, failures one and two only show the error, and the third
                // resets errorCount to 0 and opens the limit screen.
                if (activity.isFromLogin && activity.errorCount >= 3) {
                    activity.errorCount = 0
                    NavigationLauncher.launchLimitCodeActivity(activity)
                }
            }
        }

        /**
         * Sends the typed code and the saved phone as query parameters, with the API key in the
         * params map. The raw response first goes through
         * AppConfig.Shared.handleVerificationResponse with the code, and that call is given the
         * inner callback that ends in handleVerifyResponse.
         */
        private fun verifyCode(activity: VerificationCodeActivity, view: View) {
            val mobilePhone = AppConfig.Shared.getMobilePhone()
            // Calling toString on the nullable text yields a String in every case, so the code
            // parameter is always present.
            val verificationCode = activity.codeEditText?.text.toString()

            val callback = HttpClient.HttpCallback { error, statusCode, responseBody ->
                handleVerifyResponse(activity, error, statusCode, responseBody)
            }
            val context = AppConfig.Shared.context
            val responseCallback = HttpClient.HttpCallback { error, statusCode, responseBody ->
                AppConfig.Shared.handleVerificationResponse(verificationCode, callback, error, statusCode, responseBody)
            }
            val params = TreeMap<String, String>()
            params["apiKey"] = context.getString(R.string.api_key)
            // The commercialCheck stored value becomes true only if it reads "true" (any case). A
            // missing value sends false.
            HttpClient.getInstance(context).request(
                "https://customer.seldano.com/2/checkverificationcode?installationGuid=" + AppConfig.Shared.getInstallationGuid() +
                    "&commercialCheck=" + (Coroutines.loadValue(AppConfig.Shared.context, "commercialCheck")
                        ?: Coroutines.loadFallbackValue(AppConfig.Shared.context, "commercialCheck")).toBoolean() +
                    (if (mobilePhone != null) "&mobilePhone=$mobilePhone" else "") +
                    (if (verificationCode != null) "&verificationCode=$verificationCode" else ""),
                params, JsonResponseHandler(responseCallback))
        }

        private fun resendCode(activity: VerificationCodeActivity, view: View) {
            activity.sendVerificationCode(false)
        }

        /**
         * Runs after user data loads. A load error or a non-200 status restores the button and
         * spinner and shows the error. Otherwise the chat client is authenticated with the session
         * token before navigating.
         */
        private fun authenticateSession(activity: VerificationCodeActivity, error: Exception?, statusCode: Int, responseBody: Any?) {
            if (error != null || statusCode != HttpURLConnection.HTTP_OK) {
                activity.setErrorVisible()
                activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = true
                (activity.findViewById<MMLoading>(R.id.registerLoading))?.hideLoading()
                return
            }
            SeldaNoClient.instance?.authenticate(AppConfig.Shared.getSessionToken(), object : SeldaNoClient.AuthenticationCallback {
                override fun onAuthenticated() {
                    Coroutines.setFieldError(activity.findViewById(R.id.verification_code_activity_code_text_input), false)

                    // Navigation needs extras. LOGIN opens the initial screen, and any other or
                    // missing origin opens the access success screen.
                    if (activity.intent.extras != null) {
                        if (activity.intent.getStringExtra("activityOrigin") != null) {
                            if (activity.intent.getStringExtra("activityOrigin").equals(ActivityOrigin.LOGIN.name, true)) {
                                NavigationLauncher.launchInitialScreen(activity)
                            } else {
                                NavigationLauncher.launchAccessSuccessActivity(activity)
                            }
                        } else {
                            NavigationLauncher.launchAccessSuccessActivity(activity)
                        }
                    }
                }

                // Leaves the user on this screen with the button usable so they can retry.
                override fun onAuthenticationError(error: Throwable) {
                    FirebaseAnalytics.getInstance(activity).logEvent(AnalyticsEvent.MEETING_DOCTORS_CLIENT_AUTH_ERROR.eventName, null)
                    activity.setErrorVisible()
                    activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = true
                    (activity.findViewById<MMLoading>(R.id.registerLoading))?.hideLoading()
                }
            })
        }
        
        /**
         * Loading locks the continue button and shows the spinner. Success moves on to
         * verification submission. A CodedResult unlocks the UI and opens the generic error
         * screen.
         */
        private fun handleEligibilityResult(activity: VerificationCodeActivity, eligibilityResultCode: ResultCode){
            when(eligibilityResultCode){
                is ResultCode.Loading -> {
                    activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = false
                    (activity.findViewById<MMLoading>(R.id.registerLoading))?.showLoading()
                }
                is ResultCode.Success -> {
                    activity.verificationViewModel.submit()
                }
                is ResultCode.CodedResult -> {
                    activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = true
                    (activity.findViewById<MMLoading>(R.id.registerLoading))?.hideLoading()
                    NavigationLauncher.launchGenericErrorActivity(activity, true)
                }
            }
        }

        /**
         * Same locking pattern for the verification submission. Success joins the login path by
         * loading user data and authenticating, and Error opens the generic error screen.
         */
        private fun handleVerificationResult(activity: VerificationCodeActivity, verificationResult: DeleteInvitationResult){
            when(verificationResult) {
                is DeleteInvitationResult.Loading -> {
                    activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = false
                    (activity.findViewById<MMLoading>(R.id.registerLoading))?.showLoading()
                }
                is DeleteInvitationResult.Success -> {
                    AppConfig.Shared.loadUserData { error, statusCode, responseBody ->
                        authenticateSession(activity, error, statusCode, responseBody)
                    }
                }
                is DeleteInvitationResult.Error -> {
                    activity.findViewById<AppCompatButton>(R.id.verification_code_activity_body_continue_button).isEnabled = true
                    (activity.findViewById<MMLoading>(R.id.registerLoading))?.hideLoading()
                    NavigationLauncher.launchGenericErrorActivity(activity, true)
                }
            }
        }
    }
}
