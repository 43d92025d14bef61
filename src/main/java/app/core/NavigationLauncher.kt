/*
 * Routes the user between screens and adds the app's standard behaviour to every activity that
 * extends this class. The companion's launch functions build an Intent or a fragment transaction
 * for one destination. They choose back-stack flags and a transition, and some store a value
 * through Coroutines.saveValue first. The instance side shares two companion flags,
 * isAppInBackground and isWindowFocused, across all screens. onStart, onStop and
 * onWindowFocusChanged keep these flags current so that AppConfig.Shared.onForeground runs once
 * per return to the foreground. Subclasses opt into the no-connection overlay with
 * manageConnection, and can override the reload hook and the error alert.
 */
package app.core

import androidx.lifecycle.Observer
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Debug
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.allavik.doctorgo.activities.BrowserActivity
import com.allavik.doctorgo.activities.HomeActivity
import com.allavik.doctorgo.activities.LoginActivity
import com.allavik.doctorgo.activities.PreloginActivity
import com.allavik.doctorgo.activities.QuironDigitalAlertActivity
import com.allavik.doctorgo.activities.RedirectBrowserActivity
import com.allavik.doctorgo.activities.SplashActivity
import com.allavik.doctorgo.activities.SupportLoginActivity
import com.allavik.doctorgo.activities.TelepharmacyActivity
import com.allavik.doctorgo.activities.TermsActivity
import com.allavik.doctorgo.activities.TestCovidActivity
import com.allavik.doctorgo.activities.UserInfoFormActivity
import com.allavik.doctorgo.activities.WebViewActivity
import com.allavik.doctorgo.activities.accesssuccess.AccessSuccessActivity
import com.allavik.doctorgo.activities.clienttype.ClientTypeActivity
import com.allavik.doctorgo.activities.genericerror.GenericErrorActivity
import com.allavik.doctorgo.activities.idhowto.IdHowToInfoActivity
import com.allavik.doctorgo.activities.invitation.InvitationCodeActivity
import com.allavik.doctorgo.activities.invitationerror.InvitationErrorActivity
import com.allavik.doctorgo.activities.invitationusers.InvitationUsersActivity
import com.allavik.doctorgo.activities.limitcode.LimitCodeActivity
import com.allavik.doctorgo.activities.limitlogin.LimitLoginActivity
import com.allavik.doctorgo.activities.onBoarding.OnBoardingActivity
import com.allavik.doctorgo.activities.preconfirmation.PreConfirmationActivity
import com.allavik.doctorgo.activities.register.RegisterClientActivity
import com.allavik.doctorgo.activities.verificationcode.VerificationCodeActivity
import com.allavik.doctorgo.activities.videowebview.VideoWebViewActivity
import com.allavik.doctorgo.activities.webviewlogin.UrlType
import com.allavik.doctorgo.activities.webviewlogin.WebViewLoginActivity
import com.allavik.doctorgo.activities.webviewqs.WebviewQSActivity
import com.allavik.doctorgo.activities.webviewqs.WebviewQSMenuActivity
import com.allavik.doctorgo.adapters.BannerBaseAdapter
import com.allavik.doctorgo.helpers.DeepLinkHelper
import com.allavik.doctorgo.net.model.EligibilityRequiredInfo
import com.allavik.doctorgo.presentation.ContactActivity
import com.allavik.doctorgo.presentation.DigitalAppointmentActivity
import com.allavik.doctorgo.presentation.MedicalServicesActivity
import com.seldano.chat.SeldaNoClient
import com.yoigo.doctorgo.R
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.Serializable

open class NavigationLauncher : BaseActivity() {

    /**
     * True while the no-connection layout is attached to activity_content. It stops the overlay
     * from being added twice and tells onConnectionAvailable whether there is anything to remove.
     */
    var isNoConnectionActivity = false
    /**
     * Subclasses set this to opt in. While it is false, connectivity changes are observed but
     * never change the UI.
     */
    var manageConnection = false
    /**
     * Set when the connection drops and cleared by reloadWebviewAfterLoseConnection. On reconnect
     * it decides whether the reload hook runs.
     */
    var previousConnectionError = false
    /**
     * Created in onCreate. onBackPressed dereferences it with !!, so it must not be reached before
     * onCreate has run.
     */
    var closeSnackbar: Snackbar? = null

    /** Configuration flag to enable/disable the exit alert */
    var displayCloseToast = true
    var isAllowedToInit = true

    companion object {
        val TAG: String = NavigationLauncher::class.java.name
        /**
         * Companion state, so it is shared by every activity of this type. It becomes true only in
         * applicationDidEnterBackground and is reset by the next onStart.
         */
        var isAppInBackground = false
        /**
         * Written by whichever activity's window last gained or lost focus. When one screen of
         * this type hands over to another, this flag keeps the app from being marked as
         * backgrounded.
         */
        var isWindowFocused = false
        /**
         * Fragment tags used when adding fragments, so callers can later find each fragment
         * through findFragmentByTag.
         */
        val BROWSER_FRAGMENT_TAG: String = BrowserFragment::class.java.name
        val VIDEO_BROWSER_FRAGMENT_TAG: String = VideoWebFragment::class.java.name
        val PROFILE_FRAGMENT_TAG: String = ProfileFragment::class.java.name
        val TELEPHARMACY_FRAGMENT_TAG: String = TelepharmacyFragment::class.java.name
        val MEETING_VETS_FRAGMENT_TAG: String = ProfessionalFragment::class.java.name

        /**
         * Keys removed from AppConfig.Shared when a logout runs (see onStart).
         */
        const val SETUP_KEY = "setup"
        const val USER_DATA_KEY = "userData"

        fun launchLogin(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java).apply {
                // REORDER_TO_FRONT brings an existing LoginActivity in this task to the top
                // instead of creating a second copy.
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            activity.startActivity(intent)
        }

        fun launchClientTypeActivity(context: Context) {
            val intent = Intent(context, ClientTypeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            // The transition can only be overridden on an Activity. With an application context
            // the screen still opens, but with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchRegisterClientActivity(context: Context, fromInvitation: Boolean, code: String?,
                                         employeeFlow: Boolean?) {
            val intent = Intent(context, RegisterClientActivity::class.java).apply {
                putExtra("fromInvitation", fromInvitation)
                // The "code" extra is written only when a code is given, so the receiver sees it
                // as missing rather than null.
                code?.let { putExtra("code", code) }
                putExtra("employeeFlow", employeeFlow)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchVerificationCode(context: Context, activityOrigin: VerificationType?, userExist: Boolean, eligibilityRequiredInfo: EligibilityRequiredInfo?, employeeFlow: Boolean) {
            val intent = Intent(context, VerificationCodeActivity::class.java).also {
                activityOrigin?.let { origin ->
                    it.putExtra("activityOrigin", origin.toString())
                    // The origin is also persisted under "origin", so it can be read again after
                    // the Intent extras are gone.
                    Coroutines.saveValue(AppConfig.Shared.context, "origin", origin.toString())
                }
                // This extra is skipped when no eligibility info is given. The key spelling must
                // match what VerificationCodeActivity reads.
                eligibilityRequiredInfo?.let { info -> it.putExtra("elegibilityInfo", info) }
                it.putExtra("employeeFlow", employeeFlow)
                it.putExtra("userExist", userExist)
                it.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        /**
         * Opens a video in a web view
         * @param context context to open the activity
         * @param url URL to open in the Activity
         */
        fun launchVideoWebViewActivity(context: Context?, url: String?, titleValue: String?, resId: Int) {
            val intent = Intent(context, VideoWebViewActivity::class.java).apply {
                putExtra("VIDEO_WEBVIEW_URL", url)
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }

            // context is nullable in the signature, but a null context throws a
            // NullPointerException here after the Intent has been built.
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        /**
         * Opens a video web view fragment
         * @param activity reference to the AppCompatActivity
         * @param container reference to the container view
         * @param url URL to open in the fragment
         */
        fun launchVideoWebviewFragment(activity: AppCompatActivity, container: Int, url: String?) {
            // add, not replace: each call stacks another VideoWebFragment in the container under
            // the same tag. commit() is asynchronous and throws if the activity state has already
            // been saved.
            activity.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    // WebView fragment
                    add(container, VideoWebFragment().apply {
                        // The url travels in the fragment arguments, so the fragment gets it back
                        // when it is recreated.
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        arguments = bundle
                    }, VIDEO_BROWSER_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        fun launchMedicalHistoryFragment(activity: AppCompatActivity, container: Int) {
            SeldaNoClient.instance

            activity.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    // Medical history
                    add(container, MedicalHistoryFragment(), MedicalHistoryFragment::class.java.name)

                    commit()
                }
            }
        }

        /**
         * Here url is an Int, passed under "webviewUrl" for the receiver to resolve. The title is
         * put under both "title" and "optionName".
         */
        fun launchWebviewQSMenu(context: Context?, url: Int, titleValue: String?, resId: Int) {
            val intent = Intent(context, WebviewQSMenuActivity::class.java).apply {
                putExtra("webviewUrl", url)
                putExtra("title", titleValue)
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }

            context!!.startActivity(intent)
            if (context is Activity) {
                // Slides the new screen in from the right while the current one stays still.
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchWebviewQS(context: Context, url: Int) {
            val intent = Intent(context, WebviewQSActivity::class.java).apply {
                putExtra("webviewUrl", url)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        /**
         * Opens the medical history
         * @param context context to open the activity
         */
        fun launchMedicalHistory(context: Context?, titleValue: String?, resId: Int) {
            SeldaNoClient.instance
            try {
                if (context != null) {
                    // Opening the screen is handed to BaseActivity6.openMedicalHistory. Any
                    // exception it throws is printed and otherwise ignored, and a null context
                    // does nothing.
                    BaseActivity6.openMedicalHistory(context, titleValue, resId, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows the access success activity.
         */
        fun launchAccessSuccessActivity(context: Context) {
            val accessSuccessIntent = Intent(context, AccessSuccessActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the success screen
                // cannot return to the sign-in flow.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(accessSuccessIntent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchGenericErrorActivity(context: Context?, serviceError: Boolean?) {
            val intent = Intent(context, GenericErrorActivity::class.java).apply {
                // serviceError is nullable but unwrapped with !!, so a null throws before any
                // screen opens.
                putExtra("serviceErrorMM", serviceError!!)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchInvitationErrorActivity(context: Context, codeUsed: Boolean) {
            val intent = Intent(context, InvitationErrorActivity::class.java).apply {
                putExtra("codeUsedKey", codeUsed)
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchWebView(context: Context?, url: String?, titleValue: String?, resId: Int) {
            val webView = Intent(context, WebViewActivity::class.java)
            webView.putExtra("urlKey", url)
            webView.putExtra("titleKey", titleValue)
            webView.putExtra("optionIcon", resId)
            context!!.startActivity(webView)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        @JvmOverloads
        fun launchBrowser(context: Context?, url: String?, titleValue: String?, resId: Int, postData: String? = null) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("optionName", titleValue)
            intent.putExtra("optionIcon", resId)
            if (postData != null) {
                intent.putExtra("postData", postData)
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchRedirectBrowser(context: Context, title: String?, titleIcon: Int, redirect: Int, url: String?, urlExtraParam: String?) {
            val intent = Intent(context, RedirectBrowserActivity::class.java).apply {
                putExtra("title", title)
                // The icon is passed through the Serializable overload, so it is stored as a boxed
                // Integer under "title_icon".
                putExtra("title_icon", titleIcon as Serializable)
                putExtra("redirect", redirect)
                putExtra("url", url)
                if (urlExtraParam != null) {
                    // Optional extra. The receiver must read the same "url_extra_pram" key.
                    putExtra("url_extra_pram", urlExtraParam)
                }
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchBrowserFragment(v: AppCompatActivity, fragmentContainer: Int, url: String?) {
            v.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    // WebView fragment
                    add(fragmentContainer, BrowserFragment().apply {
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        arguments = bundle
                    }, BROWSER_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        /**
         * Puts both deep-link values into the fragment arguments, null included, so
         * ProfileFragment can open a specific option. launchProfileFragmentWithDeeplinkArguments
         * below builds the same arguments.
         */
        fun launchProfileFragment(v: AppCompatActivity, fragmentContainer: Int, optionSelected: String?, deepLinkOptionExtraInfo: String?) {
            val profile = ProfileFragment().apply {
                val bundle = Bundle()
                bundle.putString("deeplinkOption", optionSelected)
                bundle.putString("deeplinkOptionExtraInfo", deepLinkOptionExtraInfo)
                arguments = bundle
            }

            v.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    add(fragmentContainer, profile, PROFILE_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        fun launchProfileFragmentWithDeeplinkArguments(v: AppCompatActivity, fragmentContainer: Int, optionSelected: String?, deepLinkOptionExtraInfo: String?) {
            val profile = ProfileFragment().apply {
                val bundle = Bundle()
                bundle.putString("deeplinkOption", optionSelected)
                bundle.putString("deeplinkOptionExtraInfo", deepLinkOptionExtraInfo)
                arguments = bundle
            }

            v.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    add(fragmentContainer, profile, PROFILE_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        fun launchTelepharmacyFragment(v: AppCompatActivity, fragmentContainer: Int) {

            v.supportFragmentManager.let { fm ->
                fm.beginTransaction().apply {

                    add(fragmentContainer, TelepharmacyFragment(), TELEPHARMACY_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        fun launchTelepharmacy(context: Context) {
            val intent = Intent(context, TelepharmacyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        /**
         * Adds the Meeting Vets fragment
         * @param activity reference to the AppCompatActivity
         * @param fragmentContainer reference to the container view
         */
        fun launchMeetingVetsFragment(activity: AppCompatActivity, fragmentContainer: Int) {

            val meetingVets = ProfessionalFragment()

            activity.supportFragmentManager.let { fragmentManager ->
                fragmentManager.beginTransaction().apply {

                    // Meeting Vets
                    add(fragmentContainer, meetingVets, MEETING_VETS_FRAGMENT_TAG)

                    commit()
                }
            }
        }

        fun launchUserForm(context: Context) {
            val intent = Intent(context, UserInfoFormActivity::class.java)
            // Clears the task, so the form becomes the only screen and Back cannot skip past it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchInitialScreen(activity: Activity) {
            // The user-data check runs only when the feature flag requires the form. Otherwise the
            // code goes straight to Home.
            if (FeatureFlags.isUserFormRequired) {

                // Ask for the basic user data when any of it is missing
                val userInfo = AppConfig.Shared.userData
                if (userInfo == null) {
                    // A start with a stored session has not loaded the user data yet (the sign-in
                    // screens load it before routing): load it (or its cached copy), then route.
                    AppConfig.Shared.loadUserData { _, _, data ->
                        if (data != null) launchInitialScreen(activity) else (activity as? NavigationLauncher)?.showAlertErrorMessage()
                    }
                    return
                }
                // For example, a user with a first name, a last name and a gender but no birth
                // date is sent to the form. All four fields must be non-null to reach Home.
                if (userInfo.firstName == null || userInfo.lastName == null || userInfo.gender == null || userInfo.birthDate == null) {
                    launchUserForm(activity)
                    return
                }
            }
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            // The calling screen is finished so that Home replaces it rather than sitting above
            // it.
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }

        fun launchInitialScreenFromDeepLink(activity: Activity, deepLinkOption: DeepLinkHelper.DeepLinkOption, deepLinkOptionExtraInfo: String?, deepLinkOptionExtraQueryParameters: String?) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            // The option is passed as its path string, and the two extras may be null.
            // HomeActivity receives them as extras and does the actual navigation.
            intent.putExtra("deeplinkOption", deepLinkOption.path)
            intent.putExtra("deeplinkOptionExtraInfo", deepLinkOptionExtraInfo)
            intent.putExtra("deeplinkOptionExtraQueryParameters", deepLinkOptionExtraQueryParameters)

            activity.startActivity(intent)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }

        fun launchHome(activity: Activity) {
            val activityManager = activity.baseContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Asks only for the top task. On current Android versions this returns the app's own
            // tasks, and an empty list throws at index 0 below.
            val runningTaskInfo = activityManager.getRunningTasks(1)
            // True only when the top activity of that task is HomeActivity.
            val isAlreadyRunning = runningTaskInfo[0].numActivities > 0 && HomeActivity::class.java.name == runningTaskInfo[0].topActivity?.className
            // In that case no screen is started; the list is refreshed in place. The cast requires
            // the passed activity to be that HomeActivity, otherwise it throws a
            // ClassCastException.
            if (isAlreadyRunning) {
               (activity as HomeActivity).refreshProfessionalList()
            } else {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                activity.startActivity(intent)
                // The caller is finished after Home has been started from it, except when the
                // caller is Home itself.
                if (activity !is HomeActivity) {
                    // HomeActivity is kept when it launches itself
                    activity.finish()
                }
                activity.overridePendingTransition(0, 0)
            }
        }

        fun launchInvitationCodeActivity(context: Context) {
            val intent = Intent(context, InvitationCodeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchMyAccount(context: Context, titleValue: String?, resId: Int) {
            // My Account reuses the QS menu web view with the MenuTarget.MyAccount value as its
            // target.
            launchWebviewQSMenu(context, MenuTarget.MyAccount.value, titleValue, resId)
        }

        fun resetApp(context: Context) {
            val startMain = Intent(context, SplashActivity::class.java).apply {
                // Starts the splash screen in a new, cleared task before the process goes away.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(startMain)
            if (context is Activity) {
                context.finish()
            }
            // Ends the process right after the request to start the splash screen. The splash
            // screen then starts in a new process with all in-memory state, including the
            // companion flags, dropped.
            Runtime.getRuntime().exit(0)
        }

        /**
         * Unlike resetApp, this keeps the process alive. It restarts only the activity stack,
         * through the splash screen, without an animation.
         */
        fun restartApp(activity: Activity) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }

        //region invitation code
        fun showInvitationCodeDialog(context: Context, callback: InvitationCodeListener?) {
            SeldaNoClient.instance
            // The callback may be null and is passed straight to the dialog.
            InvitationCodeDialog().show(context, callback)
        }
        //endregion

        /**
         * Shows the invitation users screen
         * @param context context to open the activity from the current activity
         * @param resId icon to be shown
         */
        fun launchInvitationUsers(context: Context?, titleValue: String?, resId: Int) {
            val intent = Intent(context, InvitationUsersActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        /**
         * Opens the medical services screen
         * @param context context to open the activity
         */
        fun launchQuironMedicalServices(context: Context?, titleValue: String?, resId: Int) {
            val intent = Intent(context, MedicalServicesActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        /**
         * Opens the contact screen
         * @param context context to open the activity
         */
        fun launchContact(context: Context?, titleValue: String?, resId: Int) {
            // The Intent comes from ContactActivity.createIntent, and the flags and extras are
            // added to it. A null context throws here.
            val intent = ContactActivity.createIntent(context!!).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchTerms(context: Context) {
            val intent = Intent(context, TermsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchPreConfirmationActivity(context: Context, promotionalCode: String?) {
            val intent = Intent(context, PreConfirmationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("promotionalCode", promotionalCode)
            }

            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchTestCovid(context: Context?, titleValue: String?, resId: Int) {
            val intent = Intent(context, TestCovidActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                putExtra("optionName", titleValue)
                putExtra("optionIcon", resId)
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchHelp(context: Context) {
            // Records that help has been shown, storing 1 as a string under "helpShown", before
            // the onboarding screen opens.
            Coroutines.saveValue(AppConfig.Shared.context, "helpShown", 1L.toString())
            val intent = Intent(context, OnBoardingActivity::class.java).apply {
                // preLoginKey false marks the onboarding opened from inside the app.
                // launchPreLoginHelp passes true.
                putExtra("preLoginKey", false)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchPreLogin(context: Context) {
            val intent = Intent(context, PreloginActivity::class.java).apply {
                // Clears the task, so the pre-login screen becomes the root and earlier screens
                // are dropped.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchIdHowToInfoActivity(context: Context) {
            val intent = Intent(context, IdHowToInfoActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchPreLoginHelp(context: Context) {
            Coroutines.saveValue(AppConfig.Shared.context, "helpShown", 1L.toString())
            val intent = Intent(context, OnBoardingActivity::class.java).apply {
                putExtra("preLoginKey", true)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchLimitCodeActivity(context: Context) {
            val intent = Intent(context, LimitCodeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        fun launchSupportActivity(context: Context) {
            val intent = Intent(context, SupportLoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        @JvmStatic
        fun launchLimitLoginElegibilityActivity(context: Context?, eligibilityLimitType: EligibilityLimitType, phoneNumberInfo: String?) {
            // The limit type goes over as its toString() text under "LIMIT_ERROR_TYPE". The phone
            // info is added only when present.
            val errorType = eligibilityLimitType.toString()
            val intent = Intent(context, LimitLoginActivity::class.java)
            intent.putExtra("LIMIT_ERROR_TYPE", errorType)
            phoneNumberInfo?.let {intent.putExtra("phoneNumberInfo", it) }
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }

        //region quiron
        fun launchWebLogin(context: Context, urlType: UrlType, queryParams: String?) {
            val intent = WebViewLoginActivity.getInstance(context, urlType, queryParams)
            // UNSUBSCRIBE keeps the current back stack so the user can go back. Every other URL
            // type clears the task and starts the login web view as its root.
            if (urlType != UrlType.UNSUBSCRIBE) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchQuironDigitalAlert(context: Context, alertType: Int) {
            val intent = Intent(context, QuironDigitalAlertActivity::class.java)
                .apply {
                    // The alert starts in a cleared task, so it replaces every screen behind it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    putExtra("alertType", alertType)
                }
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

        fun launchDigitalAppointment(context: Context?) {
            // A null context throws here, before any flags are set.
            val intent = DigitalAppointmentActivity.createIntent(context!!).apply {
                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            }
            context!!.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.right_side_in, R.anim.hold)
            }
        }

    }

    /**
     * Runs from onStart. Only the first start after a background period calls onForeground,
     * because the flag is cleared at once.
     */
    private fun applicationWillEnterForeground() {
        if (isAppInBackground) {
            isAppInBackground = false
            AppConfig.Shared.onForeground(this@NavigationLauncher)
        }
    }

    /**
     * Does nothing while the activity is already finishing, so repeated presses cannot pop twice.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }

        if (!displayCloseToast) {
            super.onBackPressed()
            overridePendingTransition(R.anim.hold, R.anim.right_side_out)
        } else {
            kotlin.run {
                if (closeSnackbar!!.isShown) {
                    super.onBackPressed()
                    overridePendingTransition(R.anim.hold, R.anim.right_side_out)
                } else {
                    closeSnackbar!!.show()
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate and the content. It blocks screenshots and
        // screen recording, and blanks the app's preview in the recent-apps list.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        super.onCreate(savedInstanceState)

        // Connectivity is observed for this activity's lifecycle, so updates stop when it is
        // destroyed.
        initNetworkObserver()

        val meetingInstance = SeldaNoClient.instance
        val listenerHolder = MenuListenerHolder(MenuActionType.NAVIGATION_MENU_ACTION)
        // Installs a navigation-menu listener holder on the chat client singleton. If instance is
        // null, nothing is installed.
        meetingInstance?.menuListenerHolder = listenerHolder

        // Built once against android.R.id.content, so it needs the window's content view to exist
        // when onCreate runs.
        closeSnackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.close_toast), Snackbar.LENGTH_LONG)
    }

    public override fun onResume() {
        super.onResume()
        val appConfig = AppConfig.Shared
        // The request's outcome is ignored. Success and failure both end in dispatchReady, unless
        // the activity is finishing by then.
        val callback = object : HttpClient.HttpCallback {
            override fun onResult(exception: Exception?, statusCode: Int, result: Any?) {
                if (!isFinishing) {
                    dispatchReady()
                }
            }
        }
        if (appConfig.currentSession() == null) {
            // With no session, no request is made. The callback runs at once with a synthetic 400
            // error, which still leads to dispatchReady.
            callback.onResult(Exception("Bad Request"), 400, null)
        } else {
            appConfig.enqueue(SessionRequest(appConfig, callback))
        }
    }

    public override fun onStart() {
        // Each onStart replaces the global logout handler with one bound to this activity. A
        // logout therefore resets the app from the most recently started screen, after removing
        // the user data and setup keys.
        BaseActivity2.onLogout = {
            AppConfig.Shared.remove(USER_DATA_KEY)
            AppConfig.Shared.remove(SETUP_KEY)
            resetApp(this)
        }

        // The foreground check runs before super.onStart, so onForeground sees the app as
        // returning before the subclass's own start logic.
        applicationWillEnterForeground()
        super.onStart()
    }

    /**
     * The app counts as backgrounded only if no window of this type holds focus when this activity
     * stops. A screen that hands over to another one that already has focus does not mark the app
     * as backgrounded.
     */
    open fun applicationDidEnterBackground() {
        if (!isWindowFocused) {
            isAppInBackground = true
        }
    }

    public override fun onStop() {
        super.onStop()
        applicationDidEnterBackground()
    }

    private fun launchSuspiciousBehaviorWatchdog(){
        val isReleaseBuild = "release".equals("release", ignoreCase = true)
        val isDebugging = Debug.isDebuggerConnected() || applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        if (isReleaseBuild && (isDebugging || isTracerPidPresent())) {
            isAllowedToInit = false

            showAntiDebugTamperingDialog(this)
        }
    }

    /**
     * Reads "/proc/self/status" and tells whether its "TracerPid" is above 0, i.e. a tracer is attached.
     */
    private fun isTracerPidPresent(): Boolean {
        val filename = "/proc/self/status"
        try {
            // Reads the status file line by line, with a 1000-character buffer. The reader is
            // closed even on an early return.
            BufferedReader(InputStreamReader(FileInputStream(filename)), 1000).use { reader ->
                var line = reader.readLine()
                while (line != null) {
                    // Matches the key on the first nine characters, ignoring case. The length
                    // check keeps shorter lines from throwing in substring.
                    if (line.length > 9 && line.substring(0, 9).equals("TracerPid", ignoreCase = true)) {
                        // Skips the separator that follows the key and trims whitespace and
                        // control characters. For example, "TracerPid:\t1234" gives "1234", which
                        // counts as traced, and "TracerPid:\t0" does not.
                        val keyValue = line.substring(10).trim { it <= ' ' }
                        return Integer.decode(keyValue).toInt() > 0
                    }
                    line = reader.readLine()
                }
            }
        } catch (e: Exception) {
            // An unreadable file or an unparsable value counts as no tracer.
            e.printStackTrace()
            return false
        }
        // If no TracerPid line is found, the result is also false.
        return false
    }

    private fun showAntiDebugTamperingDialog(activity: Activity) {
        AlertDialog.Builder(activity).run {
            setMessage(Html.fromHtml(getString(R.string.security_unauthorized_behavior_detected)))
            // Both the button and any other dismissal finish the activity, so the dialog cannot be
            // closed while the activity stays open.
            setPositiveButton(android.R.string.cancel) { _, _ -> activity.finish() }
            setOnDismissListener { activity.finish() }

            create().apply {
                show()
                // The message view exists only after show(), so link handling for the HTML message
                // is attached here, once the dialog is shown.
                findViewById<TextView>(android.R.id.message)!!.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Written before super so the shared flag is already current for any code that runs during
        // the callback.
        isWindowFocused = hasFocus
        super.onWindowFocusChanged(hasFocus)
    }

    //region non-connection logic
    private fun initNetworkObserver() {
        val conLiveData = NetworkConnectivityLiveData(this)
        conLiveData.observe(this, Observer { isConnected: Any? ->
            if (!(isConnected as Boolean)) {
                onNoConnectionAvailable()
            } else {
                onConnectionAvailable()
            }
        })
    }

    open fun onNoConnectionAvailable() {
        // The overlay is added only once per loss of connection, and only by screens that opted
        // in.
        if (!isNoConnectionActivity && manageConnection) {
            previousConnectionError = true
            // add no connection screen and set flag
            val view = View.inflate(this, R.layout.activity_no_connection, null)
            // The screen's layout must contain a ViewGroup with the id activity_content. The
            // overlay is added on top of its existing children, filling it.
            val mainContainer = findViewById<ViewGroup>(R.id.activity_content)
            mainContainer.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            isNoConnectionActivity = true
        }
    }

    private fun onConnectionAvailable() {
        if (isNoConnectionActivity && manageConnection) {
            isNoConnectionActivity = false
            // The reload hook runs only after an actual loss. Subclasses that override the hook
            // should also clear previousConnectionError.
            if (previousConnectionError) {
                reloadWebviewAfterLoseConnection()
            }
            // remove no connection screen and set flag
            val viewNoConnection = findViewById<View>(R.id.noConnectionContainer)
            val mainContainer = findViewById<ViewGroup>(R.id.activity_content)
            mainContainer.removeView(viewNoConnection)
        }
    }

    open fun reloadWebviewAfterLoseConnection() {
        // The base version only clears the flag. Subclasses override it to reload their web
        // content.
        previousConnectionError = false
    }
    //endregion

    fun requestBanner(callback: BannerBaseAdapter.OnViewChangedListener): Boolean {
        var ok = false
        try {
            // The adapter class name comes from a string resource. The class needs a public
            // no-argument constructor and must extend BannerBaseAdapter. A new adapter is created
            // on every call.
            val bannerAdapter = Class.forName(getString(R.string.banner_adapter_class)).getConstructor().newInstance() as BannerBaseAdapter
            bannerAdapter.requestBannerView(this, callback)
            ok = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ok
    }

    fun requestDivider(callback: BannerBaseAdapter.OnViewChangedListener): Boolean {
        var ok = false
        try {
            // Same reflective lookup as requestBanner, but it asks for the divider view. It
            // returns true only if no exception was thrown.
            val bannerAdapter = Class.forName(getString(R.string.banner_adapter_class)).getConstructor().newInstance() as BannerBaseAdapter
            bannerAdapter.requestDividerView(this, callback)
            ok = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ok
    }

    /**
     * Left empty: this screen does nothing extra when it is ready. Subclasses override it.
     */
    override fun onReady() {
    }

    open fun showAlertErrorMessage() {
        // Shows a dialog with no title, the generic API error text and a button that only
        // dismisses it. Subclasses can override it to react differently.
        Coroutines.showDialog(this, null, getString(R.string.alert_error_api_message), null) { dialog, _ -> dialog.dismiss() }
    }

}
