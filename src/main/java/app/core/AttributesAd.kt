/*
 * Holds an ad's HTML markup, which Gson fills from the "html_ad" JSON field.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class AttributesAd(
    @SerializedName("html_ad") var html_ad: String? = null
)
