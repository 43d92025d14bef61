/*
 * Holds one decoded payload of type T in a nullable field.
 */
package com.seldano.videocall.api

import androidx.annotation.Keep

@Keep
class ApiResponse<T> {
    var data: T? = null
}
