/*
 * The response body holding the list of banner ads, which may be null.
 */
package com.seldano.chat.data.webservices.entities

import androidx.annotation.Keep
import app.core.AdData

@Keep
data class BannerAdResponse(val data: List<AdData>?)
