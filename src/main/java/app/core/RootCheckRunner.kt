package app.core

import android.os.Build
import com.allavik.doctorgo.helpers.RootedDeviceInfo

object RootCheckRunner {
/**
 * Built once, on first access to the object; osVersion is always null.
 */
val deviceInfo =

       RootedDeviceInfo(
            osVersion = null,
            brand = Build.BRAND,
            deviceModel = Build.MODEL,
            sdkVersion = Build.VERSION.SDK_INT.toString(),
        )

    var rootDetected = false
}
