/*
 * Routes a tapped profile menu option to the matching launch call inherited from
 * MenuActionHandler, passing a title string resource and the option's icon. The unsubscribe option
 * builds a JSON object with the session token and the current time. It encrypts that object with
 * AES/CBC, using the hex-decoded key and IV constants. The ciphertext is then hex-encoded and
 * passed to an authenticated web view launch. The two top-level helpers convert between byte
 * arrays and uppercase hex text.
 */
package com.allavik.doctorgo.adapters.profile

import android.content.Context
import com.allavik.doctorgo.adapters.profile.ProfileOptions.*
import app.core.AppConfig
import app.core.ContactActionType
import org.json.JSONObject
import app.core.MenuActionHandler
import com.yoigo.doctorgo.R
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class MenuProfileOptionClickListener(
    context: Context,
    private val contactSupportAction: ContactActionType
) : MenuActionHandler(context) {

    override fun onClickOption(profileOption: ProfileOptions) {
        val session = AppConfig.instance.userData
        val coverageUrl = session.coverageName
        when (profileOption) {
            LAUNCH_INVITATION_USERS -> launchInvitationUsers(R.string.menu_profile_invitations_title, profileOption.icon)
            LAUNCH_MEDICAL_HISTORY-> launchMedicalHistory(R.string.menu_profile_medical_history, profileOption.icon)
            LAUNCH_CONTACT_SUPPORT ->  launchContact(R.string.menu_profile_contacto_title, profileOption.icon)
            LAUNCH_TERMS -> launchWebView(context.getString(R.string.terms_url), R.string.menu_launch_terms, profileOption.icon)
            LAUNCH_UNSUBSCRIBE_USER -> {
                val params = JSONObject()
                params.put("token", session.token)
                // Date.time is milliseconds since the epoch, so the payload differs on every tap.
                params.put("currentTime", Calendar.getInstance().time.time)
                // AES/CBC-encrypt the JSON payload; on failure an empty code is passed on
                val key = hexStringToByteArray(SECRET_KEY)
                val iv = hexStringToByteArray(IV)
                // These checks run before the try block. A wrong length throws
                // IllegalArgumentException out of onClickOption instead of falling back to an
                // empty code. For example, 32 hex characters decode to 16 bytes.
                require(key.size == 16 || key.size == 32) { "Invalid key size" }
                require(iv.size == 16) { "Invalid IV size" }
                val bytes = params.toString().toByteArray(Charsets.UTF_8)
                val encrypted = try {
                    val spec = SecretKeySpec(key, "AES")
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, spec, IvParameterSpec(iv))
                    cipher.doFinal(bytes)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val code = bytesToHexString(encrypted)
                launcWebViewAuth(R.string.menu_launch_unsubscribe, code)
            }
        }
    }

}

const val SECRET_KEY = "YOUR_SECRET_KEY_HEX"
const val IV = "806A9CE48582DFB8302DC3606A79646F"

fun bytesToHexString(bytes: ByteArray?): String {
    // Two characters are reserved per byte. A null array gives capacity 0 and an empty string.
    val sb = StringBuilder(bytes?.size?.times(2) ?: 0)
    bytes?.let {
        // Masking with 0x0f drops sign extension. For example, byte -1 becomes Int -1; shr 4 is
        // still -1, and the mask gives 15, so two 'F' characters are written.
        for (b in bytes) sb.append("0123456789ABCDEF"[b.toInt() shr 4 and 0x0f])
            .append("0123456789ABCDEF"[b.toInt() and 0x0f])
    }
    return sb.toString()
}

fun hexStringToByteArray(hexString: String): ByteArray {
    val len = hexString.length
    val data = ByteArray(len / 2)
    var i = 0
    // Consumes two characters per step, so an odd-length string reads past the end and throws. For
    // example, "1F" gives (1 shl 4) + 15 = 31.
    while (i < len) {
        data[i / 2] = ((Character.digit(hexString[i], 16) shl 4)
                + Character.digit(hexString[i + 1], 16)).toByte()
        i += 2
    }
    return data
}
