/*
 * Gson-mapped holder for the nullable ad attributes read from the "attributes" key.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class AdData(
    @SerializedName("attributes")
    var attributes: AttributesAd?,
) {
    override fun toString(): String = "DataAd(attributes=$attributes)"
}
