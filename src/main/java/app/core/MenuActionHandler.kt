/*
 * Turns menu selections into actions: every handler first records an analytics event and then
 * starts a screen or an external app through the held context. Contact helpers log a Firebase
 * event named after the option's text, while navigation handlers send a menu-option event through
 * AnalyticsTracker. Option names and icons arrive as resource ids and are resolved with
 * context.getString, so one label serves as both the tracking value and the screen title.
 * launchContactSupportAction picks a contact helper by ContactActionType and reads the number or
 * address from string resources.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.allavik.doctorgo.activities.webviewlogin.UrlType
import com.allavik.doctorgo.adapters.profile.ProfileOptions
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingAttributeInfo
import com.yoigo.doctorgo.R

/**
 * The context must be able to start activities, and launchProfessionalList further needs it to be
 * an Activity.
 */
open class MenuActionHandler(val context: Context) : MenuActions {

    /**
     * The event carries no parameters, and its name is the option's display text, so renaming or
     * translating a label changes the logged event name.
     */
    private fun trackLogEvent(eventName: String) = FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
    /**
     * Wraps the option text in TrackingAttributeInfo and files it under the EMMATRACK category as
     * a MenuOption event.
     */
    private fun trackMenuOption(textOption: String) = AnalyticsTracker.track(
        category = TrackingCategory.EMMATRACK
        , trackingEvent = TrackingEvent.MenuOption
        , trackingAttributeInfo = TrackingAttributeInfo(textOption)
    )

    /**
     * Logging happens before dialing, so the event is recorded even if dialing fails.
     */
    internal fun performCall(number: String, trackOptionName: String) {
        trackLogEvent(trackOptionName)
        Coroutines.dialNumber(context, number)
    }

    internal fun sendEmail(email: String, trackOptionName: String) {
        trackLogEvent(trackOptionName)
        // The message/rfc822 type limits the chooser to apps that accept mail, and EXTRA_EMAIL
        // must be given as an array even for one address.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.type = "message/rfc822"
        // Wrapping in a chooser makes the user pick an app every time, and its empty title means
        // no heading text is supplied.
        context.startActivity(Intent.createChooser(intent, ""))
    }

    internal fun sendWhatsApp(number: String, trackOptionName: String) {
        trackLogEvent(trackOptionName)
        val url = "https://api.whatsapp.com/send?phone=".plus(number)
        val intent = Intent(Intent.ACTION_VIEW)
        // ACTION_VIEW on this https URI opens whichever installed app handles the link.
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * The URL is fixed by MenuTarget.MyAccount rather than passed in, and this opens the QS-menu
     * webview.
     */
    internal fun launchMyAccount(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchWebviewQSMenu(
            context = context
            , url = MenuTarget.MyAccount.value
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    /**
     * Same label and icon flow as launchVideoWebView, but the caller's URL opens through
     * launchBrowser.
     */
    internal fun launchWebView(url: String, optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchBrowser(
            context = context
            , url = url
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    internal fun launchVideoWebView(url: String, optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchVideoWebViewActivity(
            context = context
            , url = url
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    /**
     * The encryption string is passed through as the query parameters of an UNSUBSCRIBE login URL,
     * and no title or icon is sent.
     */
    internal fun launcWebViewAuth(optionName: Int, encryption: String) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchWebLogin(
            context = context
            , urlType = UrlType.UNSUBSCRIBE
            , queryParams = encryption
        )
    }

    /**
     * The promo URL is read from AppConfig.Shared on every call instead of being passed in.
     */
    internal fun launchPromo(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchBrowser(
            context = context
            , url = AppConfig.Shared.promoUrl()
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    internal fun launchInvitationUsers(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchInvitationUsers(
            context = context
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    internal fun launchContact(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchContact(
            context = context
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    internal fun launchMedicalHistory(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchMedicalHistory(
            context = context
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    /**
     * The context is cast to Activity here, so calling this with any other kind of context throws
     * ClassCastException.
     */
    internal fun launchProfessionalList(optionName: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchHome(context as Activity)
    }

    internal fun launchTestCovid(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchTestCovid(
            context = context
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    internal fun launchQuironMedicalServices(optionName: Int, optionIcon: Int) {
        trackMenuOption(context.getString(optionName))
        NavigationLauncher.launchQuironMedicalServices(
            context = context
            , titleValue = context.getString(optionName)
            , resId = optionIcon
        )
    }

    /**
     * The optionName is resolved only to name the tracked event; the contact target always comes
     * from the fixed string resources.
     */
    internal fun launchContactSupportAction(optionName: Int, contactActionType: ContactActionType) {
        when(contactActionType) {
            ContactActionType.CALL -> {
                performCall(
                    number = context.getString(R.string.menu_button_text_1)
                    , trackOptionName = context.getString(optionName)
                )
            }
            // Takes the same path as CALL, dialing the single number from menu_button_text_1.
            ContactActionType.CALL_WITH_TWO_NUMBERS -> {
                performCall(
                    number = context.getString(R.string.menu_button_text_1)
                    , trackOptionName = context.getString(optionName)
                )
            }

            ContactActionType.WHATSAPP -> {
                sendWhatsApp(
                    number = context.getString(R.string.menu_button_text_1)
                    , trackOptionName = context.getString(optionName)
                )
            }
            // Email reads its address from menu_button_text, a different resource from the one
            // used for the phone and WhatsApp number.
            ContactActionType.EMAIL -> {
                sendEmail(
                    email = context.getString(R.string.menu_button_text)
                    , trackOptionName = context.getString(optionName)
                )
            }
            // URL actions are not handled here
            ContactActionType.URL -> {}
        }
    }

    override fun onClickOption(profileOption: ProfileOptions) {
        TODO()
    }

}
