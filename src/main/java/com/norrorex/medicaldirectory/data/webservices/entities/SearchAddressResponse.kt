/*
 * Body of the address search, with matching addresses under data.
 */
package com.norrorex.medicaldirectory.data.webservices.entities

import androidx.annotation.Keep
import com.norrorex.medicaldirectory.domain.entities.Address

@Keep internal data class SearchAddressResponse(val data: List<Address>)
