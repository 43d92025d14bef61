/*
 * The four kinds an ExternalReferral's type can hold.
 */
package com.seldano.chat.domain.entities

enum class ReferralType {
    INTERCONSULTATION,
    DIAGNOSTIC_PROCEDURES,
    THERAPEUTICAL_PROCEDURES,
    UNDEFINED
}
