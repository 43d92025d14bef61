package app.core

import androidx.annotation.Keep

/** The HTML banner ad of the company (GET api/companies/{apikey}/html-ad). */
@Keep
data class HtmlAd(val html: String?)
