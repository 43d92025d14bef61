/*
 * Sealed failures telling whether the primary or a secondary user unsubscribed.
 */
package com.allavik.doctorgo.net.model

sealed class UnsubscribeException: Exception() {
	class PrimaryUserUnsubscribed: UnsubscribeException()
	class SecondaryUserUnsubcribed: UnsubscribeException()
}
