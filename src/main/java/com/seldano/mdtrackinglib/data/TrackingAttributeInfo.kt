/*
 * TrackingInfo carrying one optional attribute value, which is null when none is passed.
 */
package com.seldano.mdtrackinglib.data

import androidx.annotation.Keep

@Keep
data class TrackingAttributeInfo(val attribute: String? = null): TrackingInfo
