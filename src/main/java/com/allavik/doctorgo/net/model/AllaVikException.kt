/*
 * Sealed API-key and external-service failures, so a `when` over them can be exhaustive.
 */
package com.allavik.doctorgo.net.model

sealed class AllaVikException: Exception() {
	class NoAPIKey: AllaVikException()
	class InvalidAPIKey: AllaVikException()
	class SomethingWrongExternalAPI: AllaVikException()
}
