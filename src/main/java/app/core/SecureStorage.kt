/*
 * Returns either the plain private preferences file or a SecuredPreferences wrapper over it. The
 * wrapper's edits go through SecuredEditor with a ValueEncryptor. Its reads Base64-decode and
 * decrypt the stored text, then parse it as the requested type.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.seldano.mdsecure.sharedpref.preference.SecuredEditor
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

/** Opens a preferences file, with its values encrypted by the cryptor when encrypted is set. */
object SecureStorage {

    @JvmStatic
    @Throws(UnsupportedEncodingException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getPreferences(context: Context, name: String, cryptor: Cryptor, encrypted: Boolean): SharedPreferences {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return if (encrypted) SecuredPreferences(preferences, cryptor) else preferences
    }
}

/** Values are written through SecuredEditor (encrypted, as text) and decrypted when read. */
class SecuredPreferences(private val delegate: SharedPreferences, private val cryptor: Cryptor) : SharedPreferences {

    /** A value that was not written through this class (or not with this key) reads as absent. */
    private fun read(key: String?): String? = try {
        // A value that fails to decode or decrypt, or that decrypts to null, reads as absent
        // instead of throwing.
        delegate.getString(key, null)?.let { String(cryptor.decrypt(Base64.decode(it, Base64.NO_WRAP))!!, Charsets.UTF_8) }
    } catch (e: Exception) {
        null
    }

    /**
     * Every value comes back as a decrypted String or null, whatever type it was written as.
     */
    override fun getAll(): MutableMap<String, *> = delegate.all.keys.associateWith { read(it) }.toMutableMap()
    override fun getString(key: String?, defValue: String?): String? = read(key) ?: defValue
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
            read(key)?.split("\u0000")?.toMutableSet() ?: defValues
    override fun getInt(key: String?, defValue: Int): Int = read(key)?.toIntOrNull() ?: defValue
    override fun getLong(key: String?, defValue: Long): Long = read(key)?.toLongOrNull() ?: defValue
    override fun getFloat(key: String?, defValue: Float): Float = read(key)?.toFloatOrNull() ?: defValue
    /**
     * Any text other than true, in any letter case, reads as false rather than as defValue.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = read(key)?.toBoolean() ?: defValue
    /**
     * Checks only that the key exists, so it returns true even when the value cannot be decrypted
     * and the getters return the default.
     */
    override fun contains(key: String?): Boolean = delegate.contains(key)
    override fun edit(): SharedPreferences.Editor = SecuredEditor(ValueEncryptor(cryptor), delegate.edit())
    /**
     * Listeners are registered on the wrapped file, so the preferences they are passed return
     * encrypted text; read values through this wrapper instead.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            delegate.registerOnSharedPreferenceChangeListener(listener)
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
            delegate.unregisterOnSharedPreferenceChangeListener(listener)
}
