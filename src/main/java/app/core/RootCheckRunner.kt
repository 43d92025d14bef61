package app.core

import android.os.Build
import com.allavik.doctorgo.helpers.RootedDeviceInfo

object RootCheckRunner {
/**
 * Built once, on first access to the object; checkPointFailed starts null.
 */
val deviceInfo =

       RootedDeviceInfo(
            checkPointFailed = null,
            deviceBrand = Build.BRAND,
            deviceModel = Build.MODEL,
            androidVersion = Build.VERSION.SDK_INT.toString(),
        )

    var rootDetected = false

    /** Java callers' names for rootDetected and deviceInfo. */
    fun rootDetected(): Boolean = rootDetected

    val details: RootedDeviceInfo get() = deviceInfo
}
