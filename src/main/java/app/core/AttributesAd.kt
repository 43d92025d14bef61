package app.core

/**
 * The field is annotated with the JSON name "html_ad".
 */
data class AttributesAd(
    @field:JsonName("html_ad") var html_ad: String? = null
)
