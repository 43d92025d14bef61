/*
 * The device name is the manufacturer, a space, then the model; the cache version is null without
 * a context.
 */
package app.core

import android.content.Context
import android.os.Build

/** What the setup request says about the device. */
object DeviceInfo {
    @JvmStatic
    fun name(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun cacheVersion(context: Context?): Int? = context?.let { CacheVersion.get(it) }
}
