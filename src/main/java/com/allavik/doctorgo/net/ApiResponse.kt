/*
 * Generic holder for a payload under the data key, null until set.
 */
package com.allavik.doctorgo.net

import androidx.annotation.Keep

@Keep
class ApiResponse<T> {
    var data: T? = null
}
