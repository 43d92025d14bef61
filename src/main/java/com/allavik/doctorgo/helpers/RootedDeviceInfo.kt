/*
 * Carries which root check failed plus device details; only checkPointFailed can be reassigned,
 * and toString gives a one-line summary.
 */
package com.allavik.doctorgo.helpers

import androidx.annotation.Keep

@Keep
data class RootedDeviceInfo(var checkPointFailed: String?, val deviceBrand: String?, val deviceModel: String?, val androidVersion: String?){

	override fun toString(): String = "RootedDeviceInfo(checkPointFailed=$checkPointFailed, " +
			"deviceBrand=$deviceBrand, " +
			"deviceModel=$deviceModel, " +
			"androidVersion=$androidVersion)"
}
