package app.core

import android.app.Application
import android.content.Context
import com.allavik.doctorgo.activities.SplashActivity
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.seldano.mdtrackinglib.TrackingEvent
import com.yoigo.doctorgo.R
import io.emma.android.EMMA
import io.emma.android.model.EMMAPushOptions
import java.util.Locale

/**
 * The Application: sets up, before the first screen reads them, the AppConfig instance, Firebase,
 * the chat client, the tracker and EMMA, the Retrofit clients and the videocall SDK.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppConfig.setInstance(AppConfig(applicationContext))

        if (FirebaseApp.getApps(this).isEmpty()) {
            // The app ships no google-services values: these name this build's local project.
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("AIzaSyLocalBuild00000000000000000000000")
                    .setProjectId("doctorgo-local")
                    .setGcmSenderId("000000000000")
                    .build()
            )
        }

        // The Facebook SDK's app events (WebViewLoginActivity); its own start-up provider is not merged here.
        FacebookSdk.sdkInitialize(this)

        // The same arguments LocaleSetupListener gives the client when it re-creates it.
        SeldaNoClient.newInstance(
            this,
            getString(R.string.api_key),
            CustomerSdkBuildMode.PROD,
            FeatureFlags.appVersion,
            "bWp2e4ZP8kLjSUcxgSAa",
            Locale(getString(R.string.locale))
        )
            ?.setCollegiateNumbersVisibility(FeatureFlags.collegiateNumbersVisible)
            ?.setScreenshotsEnabled(FeatureFlags.screenshotsEnabled)

        AnalyticsTracker.trackingEvents = TrackingEvent.values().toList()
        AnalyticsTracker.trackingCategory = TrackingCategory.EMMAANDFIREBASE
        AnalyticsTracker.notificationIcon = R.drawable.seldano_notification_icon_bell

        // EMMA's console key is not part of this build; the session is named after the package.
        EMMA.getInstance().startSession(EMMA.Configuration.Builder(this).setSessionKey(packageName).build())
        EMMA.getInstance().startPushSystem(EMMAPushOptions(SplashActivity::class.java, AnalyticsTracker.notificationIcon))

        NetworkModule(this)

        AuthManager.init(this)
        VideocallNotifier.notificationHandler = VideocallNotificationHandler(this)
    }

    companion object Shared {
        /** Restarts the app from the splash screen (NavigationLauncher.resetApp). */
        fun resetApp(context: Context) {
            NavigationLauncher.resetApp(context)
        }
    }
}
