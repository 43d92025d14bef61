/*
 * The customer's prescription: when it last changed and the URL of its file.
 */
package com.seldano.chat.domain.entities

data class Prescription(
    val lastModifiedDate: String?,
    val lastModifiedHour: String?,
    val prescriptionUrl: String?
)
