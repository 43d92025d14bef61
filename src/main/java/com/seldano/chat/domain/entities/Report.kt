package com.seldano.chat.domain.entities

import androidx.annotation.Keep

/** A legacy medical report: who made it, when, and its PDF. */
@Keep
data class Report(
    val id: Long,
    val title: String?,
    val maker: Maker,
    val started_at: String?,
    val pdf_url: String?
) {
    @Keep
    data class Maker(val name: String?, val avatar: String?)
}
