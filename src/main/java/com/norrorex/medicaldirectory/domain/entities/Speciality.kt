package com.norrorex.medicaldirectory.domain.entities

import androidx.annotation.Keep

/** A speciality of one coverage (GET specialities); professionals list the ids of theirs. */
@Keep data class Speciality(val id: Long, val name: String?)
