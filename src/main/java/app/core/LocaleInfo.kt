/*
 * Reads its values on each call and caches nothing, so a change of SIM or locale shows up on the
 * next call.
 */
package app.core

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Country and language of the device, as the setup and installation requests send them. */
object LocaleInfo {

    /** The SIM's country, else the network's, else the locale's (ISO 3166 alpha-2, upper case). */
    @JvmStatic
    fun getCountryCode(context: Context): String? {
        // as? gives null when the service is missing, and the chain then falls back to the locale.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        // Upper-casing with Locale.ROOT keeps the device language from changing the letters: "es"
        // gives "ES", and an empty locale country gives null.
        return country.uppercase(Locale.ROOT).ifEmpty { null }
    }

    /**
     * The default locale's language in lower case, such as "es"; it can be empty.
     */
    @JvmStatic
    fun getLanguageCode(): String = Locale.getDefault().language
}
