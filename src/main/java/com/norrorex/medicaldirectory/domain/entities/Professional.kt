package com.norrorex.medicaldirectory.domain.entities

import androidx.annotation.Keep

/**
 * A professional (type 0) or a centre (any other type) of the directory (GET professionals).
 * Coordinates are null when the entry has no place on the map.
 */
@Keep data class Professional(
        val id: Long,
        val name: String?,
        val type: Long,
        val address: String?,
        val phone: String?,
        val specialities: List<Long>,
        val latitude: Double?,
        val longitude: Double?)
