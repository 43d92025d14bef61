package app.core

import android.util.Base64

/** Turns a preference value into the encrypted text SecuredEditor stores (Base64 of the cipher bytes). */
class ValueEncryptor(private val cryptor: Cryptor) {

    fun encrypt(value: Any?): String? {
        val text = when (value) {
            null -> return null
            is Set<*> -> value.joinToString("\u0000")
            else -> value.toString()
        }
        return cryptor.encrypt(text.toByteArray(Charsets.UTF_8))?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }
}
