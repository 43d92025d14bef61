/*
 * Groups a message, an optional image URL, a channel and an integer priority.
 */
package com.seldano.videocall.fcm

import androidx.annotation.Keep

@Keep
data class NotificationBundle(
    val message: String?,
    val imageUrl: String?,
    val channel: String,
    val priority: Int
)
