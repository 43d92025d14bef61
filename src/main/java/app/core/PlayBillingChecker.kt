/*
 * Routes purchase tracking only while billingEnabled is true, and wraps each step in the crash
 * guard. track uses the event logger only when the manifest declares billing library 2 or newer
 * and the IapLoggingLib2 feature is on. In every other enabled case it falls back to
 * PurchaseTracker.
 */
package app.core

import android.content.pm.PackageManager

import java.util.concurrent.atomic.AtomicBoolean

object PlayBillingChecker {

    private val billingEnabled = AtomicBoolean(false)

    @JvmStatic
    fun track() {
        if (CrashGuard.isBlocked(PlayBillingChecker::class.java)) return

        try {
            if (billingEnabled.get()) {
                if (hasBillingLibrary()) {
                    if (FeatureDetector.isEnabled(FeatureDetector.Feature.IapLoggingLib2)) {
                        EventLogger.log(AppContext.context())
                        return
                    }
                }
                PurchaseTracker.track()
            }
        } catch (th: Throwable) {
            CrashGuard.report(th, PlayBillingChecker::class.java)
        }
    }

    // True when the manifest declares Play Billing library version 2 or newer
    fun hasBillingLibrary(): Boolean {
        if (CrashGuard.isBlocked(this)) return false
        try {
            val context = AppContext.context()
            val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
            )
            appInfo?.let {
                val version =
                        it.metaData.getString("com.google.android.play.billingclient.version")
                if (version != null) {
                    // Only the major part counts: "4.0.0" gives "4", and 4 >= 2 returns true. A
                    // non-numeric major part throws, and the Exception catch turns that into
                    // false.
                    return version.split(".", limit = 3)[0].toInt() >= 2
                }
            }
        } catch (e: Exception) {
            return false
        } catch (th: Throwable) {
            CrashGuard.report(th, this)
        }
        return false
    }
}
