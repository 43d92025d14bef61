/*
 * Request body carrying a value with an optional description for serialization.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class NpsBody(
        @field:SerializedName("value") var value: String,
        @field:SerializedName("description") var description: String?
)
