/*
 * Holds five user access tokens, mapped to snake_case JSON keys for Gson, and prints itself as
 * JSON through toString.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class UserAccess(
    @SerializedName("user_token") val userToken: String,
    @SerializedName("quiron_auth_token") val quironAuthToken: String,
    @SerializedName("session_token") val sessionToken: String,
    @SerializedName("user_hash") val userHash: String,
    @SerializedName("jwt") val jwt: String
) {

    /**
     * Parses the text into a Setup, not a UserAccess, and reads none of this object's fields.
     */
    fun fromJson(data: String?): Setup? =
        Gson().fromJson(data, Setup::class.java)

    override fun toString() = 	Gson().toJson(this)
}
