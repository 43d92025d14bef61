/*
 * Body of the professionals endpoint: one page of professionals, plus current page, range, page
 * size, last page and total count for paging.
 */
package com.norrorex.medicaldirectory.data.webservices.entities

import androidx.annotation.Keep
import com.norrorex.medicaldirectory.domain.entities.Professional

@Keep internal data class GetProfessionalsResponse(
        val data: List<Professional>,
        val current_page: Int,
        val from: Int,
        val to: Int,
        val per_page: Int,
        val last_page: Int,
        val total: Int)
