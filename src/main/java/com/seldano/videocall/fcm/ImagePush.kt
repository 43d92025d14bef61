/*
 * Holds the one required image string of an image push payload.
 */
package com.seldano.videocall.fcm

import androidx.annotation.Keep

@Keep
data class ImagePush(
    val image: String
)
