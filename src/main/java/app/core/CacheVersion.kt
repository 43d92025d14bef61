package app.core

import android.content.Context
import android.net.ConnectivityManager

/** The version the chat cache is written under (the app's version code) and the network state. */
object CacheVersion {

    @JvmStatic
    fun get(context: Context): Int? = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
