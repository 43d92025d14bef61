/*
 * Stores an access token as a JSON string in app-private shared preferences, which are opened when
 * the cache is constructed.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException

internal class AccessTokenCache {
    private val prefs: SharedPreferences =
        AppContext.applicationContext().getSharedPreferences(
            "com.facebook.AccessTokenManager.SharedPreferences",
            Context.MODE_PRIVATE
        )
    private val serializer: Serializer =
        Serializer()

    fun save(accessToken: AccessToken) {
        try {
            val jsonObject = accessToken.toJSONObject()
            // apply() writes in the background, and each save overwrites the earlier entry under
            // this fixed key.
            prefs.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", jsonObject.toString()).apply()
        } catch (e: JSONException) {
            // ignore; token will not be cached
        }
    }

    internal class Serializer {

    }
}
