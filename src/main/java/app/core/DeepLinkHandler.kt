/*
 * Reads the deep-link extras from the home activity's intent and turns the resolved option into an
 * action: selecting a bottom-navigation tab, opening a chat with a looked-up professional, showing
 * a video-call prompt, or launching the professional search. handleIntent resolves the option
 * text, checks it against the home menu, and then removes the extras it has consumed. After that,
 * a later call on the same intent finds no option and does nothing. checkProfessionalAccess logs
 * analytics for a tap on a professional and, for ordinary professionals, raises a stored open-chat
 * counter.
 */
package app.core

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.activities.HomeActivity
import com.allavik.doctorgo.helpers.DeepLinkHelper
import com.norrorex.medicaldirectory.MedicalDirectoryClient
import com.seldano.chat.SeldaNoClient
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingAttributeInfo
import com.yoigo.doctorgo.R
import app.core.BaseActivity6.Companion as ChatNavigator

/**
 * Handles the deep-link extras of HomeActivity's intent and the access checks
 * for professionals.
 */
class DeepLinkHandler(
    private val activity: HomeActivity
) : DeepLinkCallback {

    /**
     * Handle deep link intent
     */
    override fun handleIntent() {
        val bottomNavigation = activity.bottomNavigation
        val intent = activity.intent
        // With no extras bundle at all there is nothing to route; an empty bundle still passes
        // this check and then stops at the null option test below.
        if (intent.getExtras() == null) {
            return
        }
        val deepLinkOption = intent.getStringExtra("deeplinkOption")
        // A missing extra becomes the sentinel "EMPTY_VALUE", which the chat branches compare
        // against to skip the professional lookup.
        val deepLinkExtraInfo = intent.getStringExtra("deeplinkOptionExtraInfo") ?: "EMPTY_VALUE"
        val deeplinkOptionExtraQueryParameters = intent.getStringExtra("deeplinkOptionExtraQueryParameters")
        if (deepLinkOption != null) {
            var option = DeepLinkHelper.DeepLinkOption.resolve(deepLinkOption)
            // Chat, profile, booking and medical-directory keep their resolved value; any other
            // option keeps its value only when some HomeMenuItem entry carries it.
            if (option != DeepLinkHelper.DeepLinkOption.CHAT && option != DeepLinkHelper.DeepLinkOption.PROFILE && option != DeepLinkHelper.DeepLinkOption.BOOKING && option != DeepLinkHelper.DeepLinkOption.MEDICAL_DIRECTORY) {
                // options without a matching menu item fall back to the profile
                val homeMenuItem = HomeMenuItem.values().find { it.option == option }
                if (homeMenuItem == null) {
                    option = DeepLinkHelper.DeepLinkOption.PROFILE
                }
            }
            when (option) {
                DeepLinkHelper.DeepLinkOption.CHAT -> {
                    if (deepLinkExtraInfo != "EMPTY_VALUE") {
                        // Text that is not an integer, such as "abc", gives 0, and the positive-id
                        // check below then skips the lookup and shows the not-found dialog.
                        val professionalId = deepLinkExtraInfo.toIntOrNull() ?: 0
                        // If no chat client instance exists, this throws before the try block, so
                        // the exception is not caught inside handleIntent.
                        val seldaNoClient = SeldaNoClient.instance
                            ?: throw NullPointerException()
                        try {
                            // Only positive ids are looked up; an exception from the lookup is
                            // caught below and printed, and the extras are still cleared
                            // afterwards.
                            val profile = if (professionalId > 0) AppDependencies.instance?.findProfessionalById(listOf(professionalId.toLong()), true) else null
                            if (profile != null) {
                                ChatNavigator.openChat(activity, profile.hash, null)
                            } else {
                                val alertDialogBuilder = AlertDialog.Builder(activity)
                                alertDialogBuilder.setTitle(activity.getString(R.string.seldano_professional_not_found_title))
                                alertDialogBuilder.setMessage(activity.getString(R.string.seldano_professional_not_found_message))
                                alertDialogBuilder.setPositiveButton(activity.getString(R.string.seldano_professional_not_found_button), { dialog, _ -> dialog.dismiss() })
                                alertDialogBuilder.create().show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // clear the consumed deep-link extras
                    intent.replaceExtras(Bundle())
                    // The chat tab is selected whether or not a chat opened, including when the
                    // extra info was missing.
                    bottomNavigation.findViewById<BottomNavigationView>(R.id.bottomNavigationView).setSelectedItemId(HomeMenuItem.menuIdFor(DeepLinkHelper.DeepLinkOption.CHAT))
                }
                DeepLinkHelper.DeepLinkOption.CHAT_PRETYPED -> {
                    val professionalId = deepLinkExtraInfo.toIntOrNull() ?: 0
                    // The query-parameters extra becomes the pretyped message text for the chat.
                    val message = deeplinkOptionExtraQueryParameters.toString()
                    val seldaNoClient = SeldaNoClient.instance
                        ?: throw NullPointerException()
                    // The id goes from Int to Long text and is parsed back for the lookup;
                    // e.g. 42 becomes "42" and then 42.
                    val professionalIdText = professionalId.toLong().toString()

                    try {
                        // This branch has no positive-id guard, so an unparsable id is looked up
                        // as 0; when no profile comes back, no chat opens and no dialog is shown.
                        val profile = AppDependencies.instance?.findProfessionalById(listOf(professionalIdText.toLong()), true)
                        if (profile != null) ChatNavigator.openChat(activity, profile.hash, message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This branch clears the extras but selects no tab.
                    intent.replaceExtras(Bundle())
                }
                DeepLinkHelper.DeepLinkOption.CHAT_1_TO_1 -> {
                    if (deepLinkExtraInfo != "EMPTY_VALUE") {
                        val professionalId = deepLinkExtraInfo.toIntOrNull() ?: 0
                        val message = deeplinkOptionExtraQueryParameters.toString()
                        val seldaNoClient = SeldaNoClient.instance
                            ?: throw NullPointerException()
                        try {
                            val profile = AppDependencies.instance?.findProfessionalById(listOf(professionalId.toLong()), true)
                            // Here the message goes in the fifth argument of openChat, not the
                            // third argument that the pretyped branch uses.
                            if (profile != null) ChatNavigator.openChat(activity, profile.hash, null, null, message, null)   // message
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // clear the consumed deep-link extras
                    intent.replaceExtras(Bundle())
                    bottomNavigation.findViewById<BottomNavigationView>(R.id.bottomNavigationView).setSelectedItemId(HomeMenuItem.menuIdFor(DeepLinkHelper.DeepLinkOption.CHAT))
                }
                DeepLinkHelper.DeepLinkOption.VIDEOCALL -> {
                    // Only the option and extra-info keys are removed, which is enough for a later
                    // call to find no option; the query-parameters extra stays.
                    intent.removeExtra("deeplinkOption")
                    intent.removeExtra("deeplinkOptionExtraInfo")

                    val eventCategory = "DoctorGo/Llamada"
                    val eventAction = "Accion/Llamada"
                    val userToken = AppConfig.instance.getSessionToken()
                    // The analytics user id is set to the result of Encryption.hash over the
                    // session token's bytes before the event is logged.
                    FirebaseAnalytics.getInstance(activity).setUserId(Encryption.hash(userToken.toByteArray()))
                    val bundle = Bundle()
                    bundle.putString("eventCategory", eventCategory)
                    bundle.putString("eventAction", eventAction)
                    // The event is logged under the "sign_up" name, with the call category and
                    // action as parameters.
                    FirebaseAnalytics.getInstance(activity).logEvent("sign_up", bundle)

                    val videoCallDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
                    videoCallDialogBuilder.setTitle(activity.getString(R.string.vc_pre_call_dialog_title))
                    videoCallDialogBuilder.setMessage(activity.getString(R.string.vc_pre_call_dialog_message))
                    // The confirm button passes the dialog and button to the activity's
                    // onVideocallDialogConfirmed; the cancel button goes to
                    // HomeActivity.ignoreDialogClick.
                    videoCallDialogBuilder.setPositiveButton(
                        activity.getString(R.string.vc_positive_button_text),
                        DialogInterface.OnClickListener { dialog, which -> activity.onVideocallDialogConfirmed(dialog, which) }
                    )
                    videoCallDialogBuilder.setNegativeButton(
                        activity.getString(R.string.vc_negative_button_text),
                        DialogInterface.OnClickListener { dialog, which -> HomeActivity.ignoreDialogClick(dialog, which) }
                    )
                    val dialog = videoCallDialogBuilder.create()
                    // The back key can dismiss the prompt, but a touch outside it cannot.
                    dialog.setCancelable(true)
                    // The title-less feature must be requested before the dialog's content is
                    // installed, which happens at show(), so this call has to stay ahead of show.
                    dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                    dialog.window!!.setGravity(Gravity.CENTER)
                    dialog.setCanceledOnTouchOutside(false)
                    val displayMetrics = activity.applicationContext.resources.displayMetrics
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.copyFrom(dialog.window!!.attributes)
                    // The width is 94% of the screen width, truncated: a 1080-pixel screen gives
                    // 1015 pixels; the height wraps the content.
                    layoutParams.width = (displayMetrics.widthPixels * 0.94).toInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The copied attributes keep the window's other settings, and only the width
                    // and height are overridden.
                    dialog.window!!.setAttributes(layoutParams)
                    dialog.show()
                }
                DeepLinkHelper.DeepLinkOption.BOOKING -> {
                    intent.removeExtra("deeplinkOption")
                    intent.removeExtra("deeplinkOptionExtraInfo")
                    bottomNavigation.findViewById<BottomNavigationView>(R.id.bottomNavigationView).setSelectedItemId(HomeMenuItem.menuIdFor(DeepLinkHelper.DeepLinkOption.BOOKING))
                }
                DeepLinkHelper.DeepLinkOption.TELEPHARMACY -> {
                    intent.removeExtra("deeplinkOption")
                    intent.removeExtra("deeplinkOptionExtraInfo")
                    bottomNavigation.findViewById<BottomNavigationView>(R.id.bottomNavigationView).setSelectedItemId(HomeMenuItem.menuIdFor(DeepLinkHelper.DeepLinkOption.TELEPHARMACY))
                }
                DeepLinkHelper.DeepLinkOption.MEDICAL_DIRECTORY -> {
                    intent.removeExtra("deeplinkOption")
                    intent.removeExtra("deeplinkOptionExtraInfo")
                    // The directory takes the app's API key and session; the client is built once.
                    MedicalDirectoryClient.newInstance(activity, AppDependencies.instance?.currentApiKey(), AppConfig.instance.getSessionToken(),
                        FeatureFlags.appVersion, "bWp2e4ZP8kLjSUcxgSAa").launchProfessionalSearch(activity)
                }
                // Profile selection removes no extras, so the option stays in the intent and a
                // repeated call selects the profile tab again.
                DeepLinkHelper.DeepLinkOption.PROFILE -> bottomNavigation.findViewById<BottomNavigationView>(R.id.bottomNavigationView).setSelectedItemId(HomeMenuItem.menuIdFor(DeepLinkHelper.DeepLinkOption.PROFILE))
                else -> {}
            }
        }
    }

    override fun checkProfessionalAccess(
        professionalId: Long,
        professionalHash: String,
        isAvailable: Boolean,
        isMinutesPackAccessNeeded: Boolean
    ): Boolean {
        // An available professional returns true and counts as an access; an unavailable one
        // returns false and only logs the tap.
        if (isAvailable) {
            AnalyticsTracker.trackEvent(TrackingCategory.EMMATRACK, TrackingEvent.AccessToProfessional, TrackingAttributeInfo(professionalHash))

            // The three reserved hashes "commercial", "medicalAppointment" and "customerCare" are
            // tracked but do not add to the open-chat counter.
            if (professionalHash != "commercial" && professionalHash != "medicalAppointment" && professionalHash != "customerCare") {
                val appConfig = AppConfig.instance
                val counter = appConfig.getOpenChatCounter()
                // The counter is saved as text under "openChatCounter"; a current value of 4 is
                // stored as "5".
                Coroutines.saveValue(appConfig.context, "openChatCounter", (counter + 1L).toString())
            }
            return true
        } else {
            AnalyticsTracker.trackEvent(TrackingCategory.EMMATRACK, TrackingEvent.UnavailableDoctorsTap, null)
            return false
        }
    }

    /**
     * Availability changes are accepted and ignored.
     */
    override fun onAvailabilityChanged(professionalId: Long) {}
}
