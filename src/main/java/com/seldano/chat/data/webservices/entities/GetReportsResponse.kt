package com.seldano.chat.data.webservices.entities

import `$`.mm0
import androidx.annotation.Keep
import com.seldano.chat.domain.entities.Report

@Keep
data class GetReportsResponse(
        @mm0("data")
        val data: List<Report>
)
