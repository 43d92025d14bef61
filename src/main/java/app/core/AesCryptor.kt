/*
 * Encrypts and decrypts byte arrays with AES under a key derived from a string, implementing
 * Cryptor. The constructor hashes the key once and builds a single Cipher that both methods share.
 * Each call re-initialises that Cipher in its own mode, so calls on one instance must not overlap.
 * Cipher failures are rethrown as MDEncryptionException, with the original exception as cause.
 */
package app.core

import com.seldano.mdsecure.sharedpref.encryption.MDEncryptionException

import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.SecretKeySpec

class AesCryptor(key: String?) : Cryptor {
    val sourceUrl = "http://www.java2s.com/Code/Android/Security/AESEncryption.htm"
    lateinit var keySpec: SecretKeySpec
    lateinit var cipher: Cipher

    init {
        // MD5 always yields 16 bytes, so the key is AES-128 whatever the string's length, and the
        // same string always gives the same key.
        keySpec = SecretKeySpec(MessageDigest
                .getInstance("MD5").digest(
                        (key as java.lang.String).getBytes(Charset.forName("UTF-8"))), "AES")
        cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
    }

    override fun decrypt(data: ByteArray?): ByteArray? {
        try {
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            // PKCS5 padding rounds output up to the next 16-byte multiple, so 5 bytes encrypt to
            // 16 and 16 bytes to 32.
            return cipher.doFinal(data)
        } catch (e: InvalidKeyException) {
            throw MDEncryptionException(cause = e)
        } catch (e: IllegalBlockSizeException) {
            throw MDEncryptionException(cause = e)
        } catch (e: BadPaddingException) {
            throw MDEncryptionException(cause = e)
        }

    }

    override fun encrypt(data: ByteArray?): ByteArray? {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            return cipher.doFinal(data)
        } catch (e: InvalidKeyException) {
            throw MDEncryptionException(cause = e)
        } catch (e: IllegalBlockSizeException) {
            throw MDEncryptionException(cause = e)
        } catch (e: BadPaddingException) {
            throw MDEncryptionException(cause = e)
        }

    }

}
