/*
 * Generic holder for a value under the token key, null until set.
 */
package com.allavik.doctorgo.net

import androidx.annotation.Keep

@Keep
class ApiResponseToken<T> {
    var token: T? = null
}
