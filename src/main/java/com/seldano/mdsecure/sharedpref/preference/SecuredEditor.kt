/*
 * Wraps a SharedPreferences.Editor so that every typed put sends its value through
 * encryptor.encrypt and stores the result with putString. Remove, clear, commit and apply go
 * straight to the wrapped editor. Changes stay buffered in the delegate until commit or apply is
 * called.
 */
package com.seldano.mdsecure.sharedpref.preference

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.core.ValueEncryptor

class SecuredEditor(private val encryptor: ValueEncryptor,
                    private val delegate: SharedPreferences.Editor
) : SharedPreferences.Editor {

    @Keep
    companion object {

        /**
         * Calls apply on whatever editor is passed, wrapped or not, so the write is queued without
         * waiting for a success result.
         */
        fun compatibilitySave(editor: SharedPreferences.Editor) {
            editor.apply()
        }
    }

    override fun remove(key: String): SharedPreferences.Editor {
        delegate.remove(key)
        // Returning this rather than the delegate keeps chained calls on this wrapper, so later
        // puts in the chain are still encrypted.
        return this
    }

    override fun clear(): SharedPreferences.Editor {
        delegate.clear()
        return this
    }

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        // Booleans, floats, ints and longs are all stored as strings, so the delegate's typed
        // getters will not find them under their original type.
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun putStringSet(key: String, value: MutableSet<String>?): SharedPreferences.Editor {
        // The whole set becomes a single string entry, not a stored set.
        delegate.putString(key, encryptor.encrypt(value))
        return this
    }

    override fun commit(): Boolean {
        // Unlike apply, commit writes synchronously and reports whether the write succeeded.
        return delegate.commit()
    }

    override fun apply() {
        delegate.apply()
    }
}
