/*
 * Response wrapper that holds a single CodeAttributes object under its attributes field.
 */
package com.allavik.doctorgo.data

import androidx.annotation.Keep

@Keep
data class CodeListResponse(
    val attributes: CodeAttributes
)
