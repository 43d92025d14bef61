package com.norrorex.medicaldirectory.domain.entities

import androidx.annotation.Keep

/** A place found by the address search or by reverse geocoding (GET address). */
@Keep data class Address(val address: String?, val latitude: Double, val longitude: Double)
