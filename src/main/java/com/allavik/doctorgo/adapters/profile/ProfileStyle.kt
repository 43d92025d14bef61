/*
 * Holds two profile layout flags, both false by default; @Keep stops shrinking from removing it.
 */
package com.allavik.doctorgo.adapters.profile

import androidx.annotation.Keep

@Keep
class ProfileStyle {
    val headerImageSizeMatchParent: Boolean = false
    val overrideStyles: Boolean = false
}
