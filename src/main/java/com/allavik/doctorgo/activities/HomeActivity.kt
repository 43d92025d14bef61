/*
 * Hosts the home screen: it fills a bottom navigation menu from the HomeMenuItem entries, swaps
 * fragments into R.id.fragmentContainer as items are tapped, and shows a professional list that
 * carries videocall and publicity banners. It also registers itself in onCreate as the
 * SeldaNoClient videocall request listener. Videocalls start with a token request on an IO
 * coroutine, then InitVideoCallActivity is launched after the call details are stored in
 * ConsultationType's shared fields. EMMA in-app messages feed a full-screen native ad dialog and a
 * prism carousel dialog. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, logs Firebase events for videocall and chat traffic.
 */
package com.allavik.doctorgo.activities

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import app.core.AppConfig
import app.core.AuthManager
import app.core.BannerSlot
import app.core.BaseActivity
import app.core.BaseActivity6
import app.core.ConsultationType
import app.core.ContinueVideocallListener
import app.core.Coroutines
import app.core.DeepLinkHandler
import app.core.DelegatingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core.Encryption
import app.core.FeatureFlags
import app.core.HomeMenuItem
import app.core.HomeTitleBar
import app.core.HomeViewModel
import app.core.HomeViewModelFactory
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.NativeAdCallback
import app.core.NativeAdListener
import app.core.NavigationLauncher
import app.core.PendingCallCallback
import app.core.PluginState
import app.core.PrismDialogFragment
import app.core.PrismItem
import app.core.ProfessionalConfigModel
import app.core.ProfessionalDivider
import app.core.ProfessionalSpecialty
import app.core.PublicityTouchListener
import app.core.PublicityWebViewClient
import app.core.R_id
import app.core.RequestTokenTask
import app.core.TrackingCategory as TrackingProvider
import app.core.VideocallNotifier
import app.core.VideocallObserver
import app.core.VideocallType
import app.core.ViewModelObserver
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.viewentities.BannerInfoViewEntity
import com.seldano.chat.views.professionallilst.ProfessionalList
import com.seldano.mdtrackinglib.TrackingEvent
import com.seldano.mdtrackinglib.data.TrackingAttributeInfo
import com.seldano.videocall.domain.model.VideocallInfo
import com.seldano.videocall.domain.model.VideocallInfoResponse
import com.seldano.videocall.models.Doctor
import com.seldano.videocall.presentation.initvideocall.InitVideoCallActivity
import com.yoigo.doctorgo.R
import io.emma.android.EMMA
import io.emma.android.interfaces.EMMANotificationInterface
import io.emma.android.model.EMMABannerParams
import io.emma.android.model.EMMACampaign
import io.emma.android.model.EMMANativeAd
import io.emma.android.model.EMMANativeAdField
import io.emma.android.model.EMMANativeAdRequest
import io.emma.android.model.EMMAPushCampaign
import io.emma.android.utils.EMMALog

/**
 * Implements EMMANotificationInterface so EMMA can call onPushOpen, and
 * SeldaNoClient.VideoCallRequestListener so the chat library routes videocall requests to this
 * activity.
 */
class HomeActivity : BaseActivity(), EMMANotificationInterface, SeldaNoClient.VideoCallRequestListener {

    /**
     * Selects which Firebase event trackBannerEvent logs: a load or a click of the publicity
     * banner.
     */
    enum class BannerEvent {

        SHOW_BANNER,
        CLICK_BANNER
    }

    /**
     * Id of the last menu item handled by the navigation listener, which uses it to ignore a
     * repeat tap on the first item. onCreate sets it to R.id.menu_chat after the listener is
     * installed.
     */
    var selectedMenuId: Int = 0
    /**
     * Holds the most recent prism dialog; each showPrismAd call replaces it with a new fragment.
     */
    var prismDialog: PrismDialogFragment? = null
    lateinit var professionalList: ProfessionalList
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var viewModel: HomeViewModel

    /**
     * Last banner inflated by createVideocallBanner or showContinueVideocallBanner; each call
     * overwrites it.
     */
    var videocallBanner: ViewGroup? = null
    /**
     * Tag of the fragment last launched from the menu, so the next selection can find it and
     * remove it first. It is null until a fragment item is chosen, and the home item leaves it as
     * it is.
     */
    var currentFragmentTag: String? = null
    /**
     * Guard for requestVideocall: true from the token request until either callback runs, so
     * clicks made in between start nothing.
     */
    var videocallRequesting = false
    /**
     * Key passed with the continue-videocall banner to professionalList.setBanner.
     */
    val bannerTag = "bannerVideocall"

    /**
     * Receives the local broadcasts registered in registerReceivers and logs one Firebase event
     * per broadcast. The event is chosen by the eventType extra, not by the intent action.
     */
    inner class VideocallReceiver : BroadcastReceiver() {

        /**
         * Extras of the last broadcast received; each onReceive overwrites them.
         */
        var extras: Bundle? = null

        override fun onReceive(context: Context, intent: Intent) {
            extras = intent.extras
            extras!!.getString("eventType")
            // The non-null assertions throw when a broadcast has no extras or no eventType. The
            // value videocall_requested logs VIDEOCALL_REQUESTED with the speciality taken from
            // the serialized VideocallInfoResponse. Any other value logs CONSULTATION_CHAT with
            // the plain speciality extra.
            if (extras!!.getString("eventType")!! == "videocall_requested") {
                // The cast throws if the videocall_response extra is missing or holds another
                // type.
                val videocallInfo = extras!!.getSerializable("videocall_response") as VideocallInfoResponse
                val bundle = Bundle()
                bundle.putString("speciality", videocallInfo.videoconsultationSpeciality)
                FirebaseAnalytics.getInstance(this@HomeActivity).logEvent(AnalyticsEvent.VIDEOCALL_REQUESTED.eventName, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("speciality", extras!!.getString("speciality"))
                FirebaseAnalytics.getInstance(this@HomeActivity).logEvent(AnalyticsEvent.CONSULTATION_CHAT.eventName, bundle)
            }
        }
    }

    /**
     * One instance serves both registered actions, and onDestroy unregisters it once.
     */
    val receiver = VideocallReceiver()

    /**
     * Switches full screen on in landscape and off in portrait; any other orientation value
     * changes nothing. Android calls this only when the activity handles orientation changes
     * itself; otherwise the activity is recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> // Hide top system bar in landscape mode
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            Configuration.ORIENTATION_PORTRAIT ->
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Called by the chat library to act on a pending call. The listener is wrapped in
     * DelegatingCallback and passed to the pending-call use case with the id from
     * ConsultationType.pendingCallId(). With no id, the error path runs at once and no request is
     * made.
     */
    override fun requestVideoCall(context: Context?, userHash: String?, callback: SeldaNoClient.VideoCallCallback?, pendingCallUserHash: String?) {
        val delegate = object : AuthManager.PendingCallListener {
            override fun onSuccess() {
                // When the library passes no callback, nothing is reported and no toast appears.
                if (callback != null) {
                    callback.onSuccess()
                    Toast.makeText(this@HomeActivity, "Solicitud cancelada", Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(error: String?) {
            }
        }
        val resultCallback: AuthManager.ResultCallback = DelegatingCallback(delegate)
        val pendingCallId = ConsultationType.pendingCallId()
        if (pendingCallId == null) {
            resultCallback.onError("You should login before invoke checkIfPendingCall()")
        } else {
            AuthManager.pendingCallUseCase.execute(
                    Coroutines.scope(),
                    VideocallNotifier.Parameters(pendingCallId),
                    PendingCallCallback(resultCallback)
            )
        }
    }

    /**
     * True only when the current videocall info has a status and a participant with role moderator
     * whose user equals doctorUserHash. Example: participants [moderator/abc] with hash abc gives
     * true; hash xyz gives false. A null participant list gives false through the == true
     * comparison.
     */
    override fun isVideoCallAvailable(doctorUserHash: String?): Boolean {
        val available = ConsultationType.currentVideocallInfo.status != null &&
                ConsultationType.currentVideocallInfo.status != null &&
                ConsultationType.currentVideocallInfo.participants?.any {
                    it.role == "moderator" && it.user == doctorUserHash
                } == true
        return available
    }

    /**
     * Starts a one-to-one call with the given doctor. A token is requested with the stored user
     * identifier. On success the shared ConsultationType doctor, videocall info and status
     * callback are set before InitVideoCallActivity starts. On failure a short error toast is
     * shown.
     */
    override fun requestVideoCallWithCredentials(doctorName: String?, doctorUrl: String?, doctorMobileViewId: String?, doctorUserHash: String?, context: Context?, callback: SeldaNoClient.VideoCallCallback?) {
        val token = AppConfig.instance.userIdentifier
        val delegate = object : AuthManager.TokenCallback {
            override fun onSuccess() {
                val statusCallback = object : AuthManager.StatusCallback {}
                // The doctor's mobile view id is stored in the speciality field.
                ConsultationType.doctor =
                        Doctor(name = doctorName, speciality = doctorMobileViewId, avatar = doctorUrl, hash = doctorUserHash)
                // The conference is named by the doctor's user hash, and the type is ONE_TO_ONE.
                ConsultationType.videocallInfo = VideocallInfo(
                        userId = ConsultationType.currentUserId(),
                        type = VideocallType.ONE_TO_ONE.value,
                        conferenceName = doctorUserHash
                )
                ConsultationType.statusCallback = statusCallback
                val videocallIntent = Intent(this@HomeActivity, InitVideoCallActivity::class.java)
                // FLAG_ACTIVITY_NO_HISTORY keeps the call screen off the back stack once the user
                // leaves it.
                videocallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                startActivity(videocallIntent)
            }

            override fun onFailure(error: String?) {
                Toast.makeText(this@HomeActivity, getString(R.string.videocall_banner_error), Toast.LENGTH_SHORT).show()
            }
        }
        // RequestTokenTask is the coroutine body and runs on the IO dispatcher in a scope built
        // just for this call.
        CoroutineScope(Dispatchers.IO).launch(block = RequestTokenTask(token, delegate, null))
    }

    /**
     * Order matters here. SeldaNoClient is configured first, and a chat requested by the launching
     * intent is opened. The menu is filled and its first item selected before the listener is
     * attached, so the initial selection does not run the listener. The receivers are registered
     * last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SeldaNoClient.videoCallRequestListener = this
        val isFabButtonModeEnabled = resources.getBoolean(R.bool.enable_chat_activity_fab_button_mode)
        SeldaNoClient.isButtonModeEnabled = isFabButtonModeEnabled

        intent.openChatFromIntent()

        titleBar = HomeTitleBar(this)

        setContentView(R.layout.activity_home)

        bottomNavigation = findViewById(R.id.bottomNavigationView)
        // Menu entries come from every HomeMenuItem in declaration order, each added with its own
        // id, title, icon and visibility; the first entry becomes the selected item.
        val menuItems = HomeMenuItem.values().toList()
        val navigationContainer: FrameLayout = bottomNavigation
        menuItems.forEach { homeMenuItem ->
            navigationContainer.findViewById<BottomNavigationView>(R_id.bottomNavigationView).menu
                    .add(Menu.NONE, homeMenuItem.id, Menu.NONE, homeMenuItem.titleRes)
                    .setIcon(homeMenuItem.icon)
                    .setVisible(homeMenuItem.visible)
        }
        bottomNavigation.selectedItemId = menuItems[0].id
        // Handles each menu tap. It returns true to mark the item as selected, and false when the
        // title matches no HomeMenuItem.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val actionId = item.itemId

            // A repeat tap on the first item, while it is the selected one, is consumed without
            // reloading. Any other item reloads even when tapped again. Example: first id 10 and
            // selectedMenuId 10, a tap on 10 returns true with no change; a tap on 20 sets
            // selectedMenuId to 20 and loads that item.
            if (actionId == bottomNavigation.menu.getItem(0).itemId && actionId == selectedMenuId) {
                return@setOnNavigationItemSelectedListener true
            } else {
                selectedMenuId = actionId
            }

            // Load prism plugin when chat is tapped
            if (item.title.toString() == getString(R.string.menu_chat)) {
                // The chat item is matched by its title text, so this depends on the menu_chat
                // string equalling the item's title.
                val prismRequest = EMMANativeAdRequest()
                prismRequest.setTemplateId("emma-plugin-prisma")
                EMMA.getInstance().getInAppMessage(prismRequest, NativeAdCallback(NativeAdListener { showPrismAd(it) }))
            }

            // Remove the previous fragment
            supportFragmentManager.findFragmentByTag(currentFragmentTag)?.let {
                // commit() only schedules the removal; it runs asynchronously, after the new
                // fragment has been requested below.
                supportFragmentManager.beginTransaction().remove(it).commit()
            }

            val option = item.title.toString()
            val titleBar = titleBar
            // The tapped item is found by comparing its title to each HomeMenuItem title string,
            // ignoring case; if two entries share a title, the first one wins.
            val menuItem = HomeMenuItem.values().asList().firstOrNull {
                getString(it.titleRes).equals(option, ignoreCase = true)
            }
            if (menuItem != null) {
                val titleRes = menuItem.titleRes
                // Branches on the title resource id. Each case logs a MenuOption event with the
                // title, loads its content and sets the title bar. A matched item with none of
                // these titles still returns true but loads nothing.
                when (titleRes) {
                    HomeMenuItem.LAUNCH_HOME.titleRes -> {
                        val title = getString(titleRes)
                        AnalyticsTracker.instance.trackEvent(TrackingProvider.EMMATRACK, TrackingEvent.MenuOption,
                                TrackingAttributeInfo(title))
                        // Home has no fragment of its own; it reloads the professional list in the
                        // activity layout and shows the image title.
                        refreshProfessionalList()
                        (titleBar as HomeTitleBar).setImageTitle()
                    }
                    HomeMenuItem.LAUNCH_TELEFARMACIA.titleRes -> {
                        val icon = menuItem.icon
                        val title = getString(titleRes)
                        AnalyticsTracker.instance.trackEvent(TrackingProvider.EMMATRACK, TrackingEvent.MenuOption,
                                TrackingAttributeInfo(title))
                        currentFragmentTag = NavigationLauncher.TELEPHARMACY_FRAGMENT_TAG
                        NavigationLauncher.launchTelepharmacyFragment(this, R.id.fragmentContainer)
                        (titleBar as HomeTitleBar).setTextTitle(getString(titleRes), icon)
                    }
                    HomeMenuItem.LAUNCH_CITA.titleRes -> {
                        // The page address comes from the item's urlRes string resource.
                        val url = getString(menuItem.urlRes)
                        val icon = menuItem.icon
                        val title = getString(titleRes)
                        AnalyticsTracker.instance.trackEvent(TrackingProvider.EMMATRACK, TrackingEvent.MenuOption,
                                TrackingAttributeInfo(title))
                        currentFragmentTag = NavigationLauncher.BROWSER_FRAGMENT_TAG
                        NavigationLauncher.launchBrowserFragment(this, R.id.fragmentContainer, url)
                        (titleBar as HomeTitleBar).setTextTitle(getString(titleRes), icon)
                    }
                    HomeMenuItem.LAUNCH_VETS.titleRes -> {
                        val title = getString(titleRes)
                        AnalyticsTracker.instance.trackEvent(TrackingProvider.EMMATRACK, TrackingEvent.MenuOption,
                                TrackingAttributeInfo(title))
                        currentFragmentTag = NavigationLauncher.MEETING_VETS_FRAGMENT_TAG
                        NavigationLauncher.launchMeetingVetsFragment(this, R.id.fragmentContainer)
                        (titleBar as HomeTitleBar).setImageTitle()
                    }
                    HomeMenuItem.LAUNCH_PROFILE.titleRes -> {
                        val icon = menuItem.icon
                        val title = getString(titleRes)
                        AnalyticsTracker.instance.trackEvent(TrackingProvider.EMMATRACK, TrackingEvent.MenuOption,
                                TrackingAttributeInfo(title))
                        currentFragmentTag = NavigationLauncher.PROFILE_FRAGMENT_TAG
                        NavigationLauncher.launchProfileFragment(this, R.id.fragmentContainer,
                                intent.getStringExtra("deeplinkOption"),
                                intent.getStringExtra("deeplinkOptionExtraInfo"))
                        (titleBar as HomeTitleBar).setTextTitle(getString(titleRes), icon)
                        // The deep-link extras were passed to the profile fragment above. They are
                        // removed here, so later visits to the profile open it without them.
                        intent.removeExtra("deeplinkOption")
                        intent.removeExtra("deeplinkOptionExtraInfo")
                    }
                }
                // Returning true makes the bar show the tapped item as selected.
                true
            } else {
                false
            }
        }

        val viewModelFactory = HomeViewModelFactory()
        // ViewModelProvider returns the same HomeViewModel across configuration recreation. Its
        // state is observed for as long as this activity's lifecycle is active.
        viewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        viewModel.state.observe(this@HomeActivity, ViewModelObserver(this))

        // EMMA banners are attached to the home_activity_container view.
        val params = EMMABannerParams.Builder().also {
            it.setParentViewId(R.id.home_activity_container)
        }.build()
        EMMA.getInstance().setBannerParams(params)

        FirebaseAnalytics.getInstance(this).logEvent("home_view", null)
        AnalyticsTracker.instance.trackBanner(BannerSlot.BANNER)
        AnalyticsTracker.instance.trackBanner(BannerSlot.ADBALL)
        AnalyticsTracker.instance.trackBanner(BannerSlot.STRIP)
        AnalyticsTracker.instance.trackBanner(BannerSlot.STARTVIEW)

        professionalList = findViewById(R.id.professional_list)
        // Whether schedules appear on the list comes from a boolean resource.
        val professionalListConfig = ProfessionalConfigModel(resources.getBoolean(R.bool.show_professional_schedule_on_list))
        professionalList.setConfigModel(professionalListConfig)

        professionalList.loads = true
        // Veterinary, ethology and animal nutrition are excluded as one comma-separated string;
        // refreshProfessionalList applies the same filter.
        professionalList.setExcludedSpecialities("${ProfessionalSpecialty.VETERINARY.value},${ProfessionalSpecialty.ETHOLOGY.value},${ProfessionalSpecialty.ANIMAL_NUTRITION.value}")
        professionalList.setProfessionalListListener(DeepLinkHandler(this))
        // Assigned after the listener is attached, so it records the chat item without running the
        // listener.
        selectedMenuId = R.id.menu_chat

        EMMA.getInstance().checkForRichPushUrl()
        val nativeAdRequest = EMMANativeAdRequest()
        nativeAdRequest.setTemplateId("prueba")
        // Two in-app messages are requested at start: one template feeds the full-screen dialog,
        // and the prism template feeds the carousel. The prism template is requested again each
        // time the chat item is tapped.
        EMMA.getInstance().getInAppMessage(nativeAdRequest, NativeAdCallback(NativeAdListener { showNativeAdDialog(it) }))

        val prismRequest = EMMANativeAdRequest()
        prismRequest.setTemplateId("emma-plugin-prisma")
        EMMA.getInstance().getInAppMessage(prismRequest, NativeAdCallback(NativeAdListener { showPrismAd(it) }))
        registerReceivers()
    }


    /**
     * LocalBroadcastManager.unregisterReceiver drops every filter registered for this receiver, so
     * both registrations end here, before super.onDestroy.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * The same receiver is registered for two actions; its onReceive picks the event by the
     * eventType extra, not by which action arrived.
     */
    fun registerReceivers() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver,
                        IntentFilter("videocall_requested"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver,
                        IntentFilter("ChatMessageSent"))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the activity intent lets later reads of intent, such as the profile deep-link
        // extras, see the new one. EMMA then handles it as a notification, and a chat opens if the
        // intent asks for one.
        this.intent = intent
        EMMA.getInstance().onNewNotification(intent, true)
        intent.openChatFromIntent()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onPushOpen(push: EMMAPushCampaign) {
        push.message
    }

    /**
     * Runs after the base readiness step, and without user data the app restarts. With user data,
     * the professional list gets its disabled colour and a divider that also follows separator
     * changes. A token request with a VideocallObserver is made only when both the user's pool
     * flag and the global videocall flag are on.
     */
    override fun onReady() {
        super.onReady()

        if (AppConfig.instance.userData != null) {
            // Professional section
            professionalList.setDisabledProfessionalColor(resources.getColor(R.color.professional_list_disabled_color))
            val divider = ProfessionalDivider(this)
            professionalList.setDivider(divider)
            professionalList.setSeparatorListener(divider::onSeparatorChanged)

            if (AppConfig.instance.userData.isFeatureVideoCallPoolEnabled && FeatureFlags.videoCallEnabled) {
                val token = AppConfig.instance.userIdentifier
                val observer = VideocallObserver(this)
                CoroutineScope(Dispatchers.IO).launch(block = RequestTokenTask(token, observer, null))
            }
        } else {
            NavigationLauncher.restartApp(this)
        }
    }

    /**
     * Each resume re-enables the videocall button and restores its label. findViewById returns
     * null when no view with that id is attached, and then nothing happens.
     */
    override fun onResume() {
        super.onResume()

        val button: Button? = findViewById<AppCompatButton>(R.id.videocall_button)
        button?.let {
            it.isEnabled = true // Enable the button
            it.setText(R.string.videocall_banner_button) // Set the text of the button
        }
    }

    /**
     * Restores the default list state: the same excluded specialities as onCreate, a reset
     * only-specialities value, and a visible doctor list. It then reloads professionals through
     * the list's own view model, with the list context and true as arguments.
     */
    fun refreshProfessionalList() {
        professionalList.setExcludedSpecialities("${ProfessionalSpecialty.VETERINARY.value},${ProfessionalSpecialty.ETHOLOGY.value},${ProfessionalSpecialty.ANIMAL_NUTRITION.value}")
        professionalList.setOnlySpecialities("")
        professionalList.setDoctorsListVisible()
        val list = professionalList
        list.viewModel.loadProfessionals(list.context, true)
    }

    /**
     * Extension on a nullable Intent: only an intent whose extras contain navigationToChat opens a
     * chat. The doctorUserHash extra, which may be null, is the chat target.
     */
    fun Intent?.openChatFromIntent() {
        if (this != null && extras != null && extras!!.containsKey("navigationToChat")) {
            val name = extras!!.getString("doctorUserHash")
            BaseActivity6.openChat(this@HomeActivity, name, null, null, null, null)
        }
    }

    /**
     * Shows or hides the title bar and bottom navigation together. It moves the content's top
     * padding between the shown and hidden title bar heights. Both the titleBar object and the
     * title_bar view in the layout are toggled.
     */
    fun setTitleBarVisible(visible: Boolean) {
        val content = findViewById<View>(R.id.activity_content)
        if (visible) {
            // Set the proper padding for the chat content
            content?.setPadding(0, resources.getDimensionPixelOffset(R.dimen.title_bar_height), 0, 0)

            // Show navigation items
            bottomNavigation.visibility = View.VISIBLE
            titleBar.visibility = View.VISIBLE
            findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
        } else {
            // Set the proper padding for the chat content
            content?.setPadding(0, resources.getDimensionPixelOffset(R.dimen.title_bar_hidden_height), 0, 0)

            // Hide navigation items
            bottomNavigation.visibility = View.GONE
            titleBar.visibility = View.GONE
            findViewById<View>(R.id.title_bar).visibility = View.GONE
        }
    }

    /**
     * Builds a full-screen dialog that cannot be cancelled, so the close icon is the only way to
     * dismiss it. The content comes from the ad's Title, Main picture and button fields, and each
     * cast throws if its field is missing. The action button hands the ad back to EMMA to open.
     */
    fun showNativeAdDialog(ad:EMMANativeAd) {

        val dialog = Dialog(this,android.R.style.Theme_Light_NoTitleBar_Fullscreen)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_nativead)
        dialog.setCancelable(false)

        val title = dialog.findViewById<TextView>(R.id.tvTitle)
        val image = dialog.findViewById<ImageView>(R.id.ivAd)
        val action = dialog.findViewById<Button>(R.id.btAction)
        val close = dialog.findViewById<ImageView>(R.id.ivClose)

        val EMMANativeAdTitle = ad.nativeAdContent["Title"] as EMMANativeAdField
        title.text = EMMANativeAdTitle.fieldValue

        val EMMANativeAdImage = ad.nativeAdContent["Main picture"] as EMMANativeAdField
        // Glide loads the picture from the field value into the ad image, with the request tied to
        // this activity's lifecycle.
        Glide.with(this)
                .load(EMMANativeAdImage.fieldValue)
                .into(image)

        val EMMANativeAdButton = ad.nativeAdContent["button"] as EMMANativeAdField
        action.text = EMMANativeAdButton.fieldValue

        action.setOnClickListener {
            EMMA.getInstance().openNativeAd(ad)
        }


        close.setOnClickListener {
            dialog.dismiss()
        }

        // New LayoutParams sized to match the parent replace the window attributes, so the dialog
        // fills the screen.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes = layoutParams
        dialog.show()
    }

    /**
     * View click handler; starts a pool videocall through requestVideocall.
     */
    fun onVideocallButtonClick(view: View) {
        requestVideocall()
    }

    /**
     * Has the DialogInterface.OnClickListener signature and starts a pool videocall the same way
     * as the button.
     */
    fun onVideocallDialogConfirmed(dialog: DialogInterface, id: Int) {
        requestVideocall()
    }

    /**
     * Builds carousel items from the ad's container field. An entry needs both a non-empty Main
     * picture and a non-empty CTA; otherwise a warning is logged and the entry is skipped. A new
     * PrismDialogFragment receives the items and a campaign copied from the ad, then is shown
     * under a fixed tag.
     */
    fun showPrismAd(ad: EMMANativeAd) {
        prismDialog = PrismDialogFragment()
        val dialog = prismDialog
        val showOnWebView = ad.showOnWebView()
        val field = ad.nativeAdContent["container"] as EMMANativeAdField?

        val items = mutableListOf<PrismItem>()
        field?.fieldContainer?.forEach {
            val image = (it["Main picture"] as EMMANativeAdField?)?.fieldValue
            val cta = (it["CTA"] as EMMANativeAdField?)?.fieldValue
            val value: PrismItem? =
                    if (image != null && cta != null && image.isNotEmpty() && cta.isNotEmpty()) {
                        PrismItem(image, cta)
                    } else {
                        EMMALog.w("Invalid values for prism")
                        null
                    }
            value?.let { items.add(value) }
        }

        // Pad both ends with the opposite item so the carousel can loop
        if (items.size >= 2) {
            // Example: [A, B, C] becomes [C, A, B, C, A]. A list of zero or one item is left
            // unchanged.
            val first = items[0]
            val last = items[items.size - 1]
            items.add(0, last)
            items.add(items.size, first)
        }

        // The campaign copies the ad's id, url, close flag, params and times, so the dialog gets
        // the same campaign data as the ad.
        val campaign = EMMACampaign(EMMACampaign.Type.NATIVEAD)
        campaign.setCampaignID(ad.campaignID)
        campaign.setCampaignUrl(ad.campaignUrl)
        campaign.setCanClose(ad.canClose)
        campaign.setParams(ad.params)
        campaign.setTimes(ad.times)
        dialog?.pluginState = PluginState(campaign, showOnWebView, true, items)
        prismDialog?.show(supportFragmentManager, "emma_inapp_prism_dialog")
    }

    /**
     * Logs LOAD or CLICK to Firebase with section and details parameters naming the
     * professional-list banner. Before that, it sets the Firebase user id whenever a user hash
     * exists.
     */
    fun trackBannerEvent(bannerEvent: BannerEvent) {
        AppConfig.instance.userHash?.let {
            // Firebase receives Encryption.hash of the user hash bytes, not the user hash itself.
            FirebaseAnalytics.getInstance(this).setUserId(Encryption.hash(AppConfig.instance.userHash!!.toByteArray()))
        }
        val appEvent: AnalyticsEvent = when (bannerEvent) {
            BannerEvent.SHOW_BANNER -> {
                FirebaseAnalytics.getInstance(this).let {
                    it.logEvent(AnalyticsEvent.LOAD.eventName, Bundle().apply {
                        putString("section", "PROFESSIONAL LIST")
                        putString("details", "BANNER LOAD")
                    })
                }
                AnalyticsEvent.LOAD
            }
            BannerEvent.CLICK_BANNER -> {
                FirebaseAnalytics.getInstance(this).let {
                    it.logEvent(AnalyticsEvent.CLICK.eventName, Bundle().apply {
                        putString("section", "PROFESSIONAL LIST")
                        putString("details", "BANNER CLICKED")
                    })
                }
                AnalyticsEvent.CLICK
            }
        }
    }

    /**
     * Starts a pool videocall, and returns at once while a request is already outstanding. The
     * flag is cleared in both callbacks, so a failure allows a retry. On success the shared
     * videocall info becomes a POOL call in the conference named general before
     * InitVideoCallActivity is launched without history.
     */
    fun requestVideocall() {
        if (!videocallRequesting) {
            videocallRequesting = true

            val token = AppConfig.instance.userIdentifier
            val delegate = object : AuthManager.TokenCallback {
                override fun onSuccess() {
                    videocallRequesting = false

                    ConsultationType.videocallInfo = VideocallInfo(
                            userId = ConsultationType.currentUserId(),
                            type = VideocallType.POOL.value,
                            conferenceName = "general"
                    )

                    val videocallIntent = Intent(this@HomeActivity, InitVideoCallActivity::class.java)
                    videocallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    startActivity(videocallIntent)
                }

                override fun onFailure(error: String?) {
                    videocallRequesting = false
                    Toast.makeText(this@HomeActivity, getString(R.string.videocall_banner_error), Toast.LENGTH_SHORT).show()
                }
            }

            CoroutineScope(Dispatchers.IO).launch(block = RequestTokenTask(token, delegate, null))
        }
    }

    companion object {

        /**
         * Inflates the videocall banner with no parent and records it as the activity's
         * videocallBanner. Its button is wired to onVideocallButtonClick. The returned view is not
         * attached, so the caller must add it.
         */
        @JvmStatic
        fun createVideocallBanner(activity: HomeActivity): ViewGroup {
            val banner = LayoutInflater.from(activity.applicationContext).inflate(R.layout.layout_videocall_banner, null) as ViewGroup
            activity.videocallBanner = banner
            Coroutines.setupTextView(banner.findViewById<TextView>(R.id.videocall_button))
            Coroutines.setupImageView(banner.findViewById<ImageView>(R.id.ivAvatar))
            banner.findViewById<View>(R.id.videocall_button).setOnClickListener { activity.onVideocallButtonClick(it) }
            return banner
        }

        /**
         * Has the dialog click signature and does nothing, so a button wired to it adds no
         * behaviour of its own.
         */
        @JvmStatic
        fun ignoreDialogClick(dialog: DialogInterface, id: Int) {
        }

        /**
         * Inflates the publicity banner. Only when htmlCode has content does it load the HTML, log
         * a banner load and attach the touch listener. With null or empty HTML the WebView stays
         * blank and no event is logged.
         */
        @JvmStatic
        fun createPublicityBanner(activity: HomeActivity, htmlCode: String?): View {
            val layout = LayoutInflater.from(activity.applicationContext).inflate(R.layout.layout_publicity_banner, null) as ViewGroup
            val webView = layout.findViewById<WebView>(R.id.webview_publicity)

            if (!htmlCode.isNullOrEmpty()) {
                webView.webViewClient = PublicityWebViewClient(webView)
                webView.loadDataWithBaseURL("", htmlCode, "text/html", "UTF-8", "")
                activity.trackBannerEvent(BannerEvent.SHOW_BANNER)
                webView.setOnTouchListener(PublicityTouchListener(activity))
                webView.settings.javaScriptEnabled = true
            }

            return layout
        }

        /**
         * Logs a banner click, then opens the coverage URL from AppConfig in the browser with the
         * menu title and icon resources.
         */
        @JvmStatic
        fun openVitaldent(activity: HomeActivity) {
            activity.trackBannerEvent(BannerEvent.CLICK_BANNER)
            NavigationLauncher.launchBrowser(activity, AppConfig.instance.coverageUrl, activity.getString(R.string.menu_launch_vitaldent), R.drawable.icon_vitaldent)
        }

        /**
         * Variant of createVideocallBanner for an ongoing call: the titles and start button are
         * hidden, and the continue button is shown and wired to ContinueVideocallListener. The
         * avatar fades in and out. This helper attaches the banner itself, handing it to the
         * professional list under bannerTag, so professionalList must already be set by onCreate.
         */
        @JvmStatic
        fun showContinueVideocallBanner(activity: HomeActivity) {
            val banner = LayoutInflater.from(activity.applicationContext).inflate(R.layout.layout_videocall_banner, null) as ViewGroup
            activity.videocallBanner = banner
            banner.findViewById<View>(R.id.ivAvatar).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_out))
            banner.findViewById<View>(R.id.layoutTitles).visibility = View.GONE
            banner.findViewById<View>(R.id.videocall_button).visibility = View.GONE
            banner.findViewById<View>(R.id.continue_videocall_button).visibility = View.VISIBLE
            Coroutines.setupTextView(banner.findViewById<TextView>(R.id.continue_videocall_button))
            Coroutines.setupImageView(banner.findViewById<ImageView>(R.id.ivAvatar))
            banner.findViewById<View>(R.id.continue_videocall_button).setOnClickListener(ContinueVideocallListener(activity))
            activity.professionalList.setBanner(BannerInfoViewEntity(activity.bannerTag, banner))
        }
    }
}
