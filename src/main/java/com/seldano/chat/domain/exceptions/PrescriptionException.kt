package com.seldano.chat.domain.exceptions

open class PrescriptionException(message: String? = null) : Exception(message) {
    /** The customer has no prescription. */
    class PrescriptionNotFoundException : PrescriptionException("Prescription not found")
}
