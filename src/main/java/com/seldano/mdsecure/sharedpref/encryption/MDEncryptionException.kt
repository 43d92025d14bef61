package com.seldano.mdsecure.sharedpref.encryption

/** A value could not be encrypted or decrypted with the given key. */
class MDEncryptionException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
