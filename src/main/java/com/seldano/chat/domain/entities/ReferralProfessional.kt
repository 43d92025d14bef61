/*
 * Who made a referral: a name and an avatar, either possibly null.
 */
package com.seldano.chat.domain.entities

import androidx.annotation.Keep

@Keep
data class ReferralProfessional(val name: String?, val avatar: String?)
