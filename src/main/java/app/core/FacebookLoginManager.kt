/*
 * Sets up login state on construction. It runs SDK initialization and opens a private preferences
 * file. When the app context is initialized and a browser holder is present, it also binds
 * custom-tab services for a fixed browser package and for the app's own package. The public fields
 * carry default login options that callers may change afterwards.
 */
package app.core

import android.content.Context
import kotlin.collections.setOf

open class FacebookLoginManager {

    init {
        SdkInitializer.initialize()
        AppContext.context.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE)
        if (AppContext.initialized && ChromeHolder.get() != null) {
            val customTabHelper = CustomTabHelper()
            ChromeCustomTabs.bind(AppContext.context, "com.android.chrome", customTabHelper)
            val context = AppContext.context
            val packageName = AppContext.context.packageName
            if (packageName != null) {
                val applicationContext = context.applicationContext
                val packageReceiver = PackageReceiver(applicationContext)
                // A SecurityException from this second bind is swallowed, so construction still
                // succeeds.
                try {
                    ChromeCustomTabs.bind(applicationContext, packageName, packageReceiver)
                } catch (e: SecurityException) {
                    // binding may be refused; ignored
                }
            }
        }
    }

    @JvmField
    var loginBehavior: LoginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK

    @JvmField
    var defaultAudience: DefaultAudience = DefaultAudience.FRIENDS

    @JvmField
    var authType: String = "rerequest"

    @JvmField
    var targetApp: TargetApp = TargetApp.FACEBOOK

    companion object {
        @JvmField
        val permissions: Set<String> = setOf("ads_management", "create_event", "rsvp_event")

        /**
         * Class.toString gives the fully qualified class name prefixed with "class ".
         */
        @JvmField
        val TAG: String = FacebookLoginManager::class.java.toString()
    }
}
