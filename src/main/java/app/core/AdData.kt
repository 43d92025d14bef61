package app.core

data class AdData(
    @JsonKey("attributes")
    var attributes: AttributesAd2?,
) {
    /**
     * The label reads DataAd, not AdData, so logs show that name.
     */
    override fun toString(): String = "DataAd(attributes=$attributes)"
}
