package com.norrorex.medicaldirectory.domain.entities

import androidx.annotation.Keep

/** A coverage (GET categories): the speciality picker and the search form key it by id. */
@Keep data class Category(val id: Long, val name: String?)
