/*
 * Body of the specialities endpoint, with the speciality list under data.
 */
package com.norrorex.medicaldirectory.data.webservices.entities

import androidx.annotation.Keep
import com.norrorex.medicaldirectory.domain.entities.Speciality

@Keep internal data class GetSpecialitiesResponse(val data: List<Speciality>)
