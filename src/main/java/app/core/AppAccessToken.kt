/*
 * Holds an application id with an optional access token and swaps itself for a small proxy during
 * Java serialization. On writing, writeReplace hands the runtime a SerializedAppAccessToken that
 * carries just the two fields. On reading, that proxy's readResolve rebuilds the object through
 * the public constructor, so the token normalization runs again on every deserialized copy.
 * Equality and hashing both depend on the token and the application id together.
 */
package app.core

import java.io.ObjectStreamException
import java.io.Serializable

class AppAccessToken : Serializable {
    val applicationId: String

    val accessTokenString: String?

    constructor(
        accessToken: String?,
        applicationId: String
    ) {
        // A token that CommonUtils.isNullOrEmpty rejects is stored as null, so a blank token and a
        // missing one give equal objects.
        accessTokenString = if (CommonUtils.isNullOrEmpty(accessToken)) {
            null
        } else accessToken
        this.applicationId = applicationId
    }

    /**
     * This class handles read/write the AppAccessToken instance, which contains only fields of applicationId and accessToken.
     * It is to be used to serialize and deserialize the instance.
     */
    class SerializedAppAccessToken
        (val accessToken: String?, val applicationId: String) : Serializable {

        // The serialization runtime calls this in place of the proxy, so readers always receive an
        // AppAccessToken, never the proxy.
        @Throws(ObjectStreamException::class)
        private fun readResolve(): Any {
            return AppAccessToken(accessToken, applicationId)
        }

        companion object {
            /**
             * Version for the [Serializable] class.
             */
            const val serialVersionUID = -2488473066578201069L
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is AppAccessToken) {
            false
        } else CommonUtils.areObjectsEqual(
            other.accessTokenString,
            accessTokenString
        ) && CommonUtils.areObjectsEqual(
            other.applicationId,
            applicationId
        )
    }

    override fun hashCode(): Int {
        // A null token adds 0, so the hash is then just the application id's hash.
        var result = if (accessTokenString == null) 0 else accessTokenString.hashCode()
        result = result xor applicationId.hashCode()
        return result
    }

    /**
     * Invoked by the serialization runtime to serialize this object.
     *
     * @return A [SerializedAppAccessToken] for this type.
     * @throws ObjectStreamException
     */
    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return SerializedAppAccessToken(
            accessTokenString,
            applicationId
        )
    }

    companion object {
        /**
         * Version for the [Serializable] class.
         */
        const val serialVersionUID = 1L
    }
}
