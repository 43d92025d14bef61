/*
 * Runs after the chat client's data reset completes. It first records a setup version and saves
 * the configured language and country to shared preferences. It then makes that locale the process
 * default and applies it to the activity's resources. Next it creates the SeldaNoClient instance
 * with the API key, build mode, app version and locale, and applies the feature flags. Finally it
 * hands control back to the splash activity, so everything above runs before the splash continues.
 */
package app.core

import android.content.Context
import android.os.Build
import com.allavik.doctorgo.activities.SplashActivity
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.data.webservices.CustomerSdkBuildMode
import com.yoigo.doctorgo.R
import java.util.Locale

class LocaleSetupListener internal constructor(private val activity: SplashActivity) : SeldaNoClient.DataResetListener {
    override fun dataResetSuccessFul() {
        // Stores the number 70 as the string "70" under previousSetupAppVersion.
        Coroutines.saveValue(activity, "previousSetupAppVersion", 70.toString())

        // Builds the locale from the language in the R.string.locale resource. For a bare language
        // such as "es", locale.country is an empty string.
        val language = activity.getString(R.string.locale)
        val locale = Locale(language)
        val context: Context = activity
        // The selection is written under the LocaleHelper class name with apply, which saves it
        // asynchronously.
        context.getSharedPreferences(LocaleHelper::class.java.name, Context.MODE_PRIVATE).edit()
            .putString("Locale.Helper.Selected.Language", locale.language)
            .putString("Locale.Helper.Selected.Country", locale.country)
            .apply()
        // From API 24 the configuration is changed with setLocale, before that through the locale
        // field; both push it into the resources with updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        } else {
            Locale.setDefault(locale)
            val resources = context.resources
            val configuration = resources.configuration
            configuration.locale = locale
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        val application = activity.application
        val token = activity.getString(R.string.api_key)

        val environment = "PROD"
        // Because environment is fixed at "PROD", buildMode always resolves to
        // CustomerSdkBuildMode.PROD, and the throwing branch is not reached.
        val buildMode = when (environment) {
            "DEV" -> CustomerSdkBuildMode.DEV
            "STAGING" -> CustomerSdkBuildMode.STG
            "PROD" -> CustomerSdkBuildMode.PROD
            else -> throw IllegalStateException("Unexpected value: $environment")
        }

        // The safe calls skip the visibility and screenshot settings if newInstance returns null.
        SeldaNoClient.newInstance(
            application,
            token,
            buildMode,
            FeatureFlags.appVersion,
            "bWp2e4ZP8kLjSUcxgSAa",
            locale
        )
            ?.setCollegiateNumbersVisibility(FeatureFlags.collegiateNumbersVisible)
            ?.setScreenshotsEnabled(FeatureFlags.screenshotsEnabled)

        // Called last so the splash flow resumes only after the locale and client are configured.
        SplashActivity.continueAfterSetup(activity)
    }
}
