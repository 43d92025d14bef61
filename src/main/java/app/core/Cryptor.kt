/*
 * Encrypts and decrypts byte arrays; null may pass in and out.
 */
package app.core

/** Symmetric encryption of raw bytes (AesCryptor). */
interface Cryptor {
    fun encrypt(data: ByteArray?): ByteArray?
    fun decrypt(data: ByteArray?): ByteArray?
}
