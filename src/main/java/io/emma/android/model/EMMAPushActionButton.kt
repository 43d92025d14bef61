/*
 * Turns a JSON array of push action buttons into objects, reading the "act" key into action. parse
 * returns an empty list for null input or a null Gson result, and logs any parse exception before
 * returning an empty list.
 */
package io.emma.android.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.emma.android.utils.EMMALog

class EMMAPushActionButton(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("act") val action: String
) {
    companion object {
        @JvmStatic
        fun parse(rawButtons: String?): List<EMMAPushActionButton> {
            return try {
                rawButtons?.let {
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the List element type, which erasure
                    // would otherwise drop.
                    val type = object : TypeToken<List<EMMAPushActionButton>>() {}.type

                    gson.fromJson<List<EMMAPushActionButton>>(rawButtons, type)
                } ?: emptyList()
            } catch (ex: Exception) {
                EMMALog.e(ex)

                emptyList()
            }
        }
    }
}
