/*
 * Mutable holder for a campaign and a udid. Both are nullable and can be reassigned after
 * creation.
 */
package com.seldano.mdtrackinglib.data

import androidx.annotation.Keep

@Keep
data class InstallAttributionInfo(var campaign: String?, var udid: String?)
