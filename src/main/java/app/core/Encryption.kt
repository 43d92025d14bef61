/*
 * Wraps AesCryptor for strings. Text becomes UTF-8 bytes, is encrypted and stored as single-line
 * Base64, and decryption runs the same steps in reverse.
 */
package app.core

import android.util.Base64
import java.security.MessageDigest

/**
 * Value encryption of the chat cache (AES through AesCryptor, Base64 text) and the one-way hash the
 * app uses for identifiers.
 */
object Encryption {

    @JvmStatic
    fun encrypt(value: String?, key: String): String? {
        if (value == null) return null
        // A null cryptor result gives null, not an empty string.
        val bytes = AesCryptor(key).encrypt(value.toByteArray(Charsets.UTF_8)) ?: return null
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /** Null when the value was not written with this key. */
    @JvmStatic
    fun decrypt(value: String?, key: String): String? = try {
        // Bad Base64 or a null decrypt result throws inside the try and ends as null.
        value?.let { String(AesCryptor(key).decrypt(Base64.decode(it, Base64.NO_WRAP))!!, Charsets.UTF_8) }
    } catch (e: Exception) {
        null
    }

    /** Reads values stored before encryption was on: plain text is returned as it is. */
    @JvmStatic
    fun decryptFallback(value: String?, key: String): String? = decrypt(value, key) ?: value

    /** SHA-256 of the bytes as lowercase hex. */
    @JvmStatic
    fun hash(bytes: ByteArray?): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes ?: ByteArray(0))
        // %02x pads each byte to two digits and prints negative bytes as unsigned, so the 32
        // digest bytes give 64 characters. Null input is hashed as an empty array.
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
