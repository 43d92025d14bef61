/*
 * TrackingInfo for login or register events, with a nullable userInfoId and mail and a required
 * Context.
 */
package com.seldano.mdtrackinglib.data

import android.content.Context
import androidx.annotation.Keep

@Keep
data class TrackingLoginRegisterInfo(val userInfoId: String?, val mail: String?, val context: Context): TrackingInfo
