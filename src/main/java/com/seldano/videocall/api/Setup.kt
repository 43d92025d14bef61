package com.seldano.videocall.api

import androidx.annotation.Keep

/**
 * This class contains the basic information received when calling the setup api.
 */
@Keep
data class Setup (
    val videoCall: VCSetup
)
