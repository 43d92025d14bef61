/*
 * A test option whose prices, decimal part, discount and link are all kept as strings.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep

@Keep
data class TestCovidOption(
    val name: String,
    val originalPrice: String,
    val currentPrice: String,
    val currentPriceDecimals: String,
    val discount: String,
    val url: String
)
