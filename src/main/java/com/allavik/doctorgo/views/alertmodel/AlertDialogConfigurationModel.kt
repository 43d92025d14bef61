/*
 * Bundles alert dialog settings: message, button texts, optional listeners, and defaults of
 * cancelable, centered, no title, not canceled on outside touch; @Keep stops code shrinking from
 * removing it.
 */
package com.allavik.doctorgo.views.alertmodel

import android.content.DialogInterface
import android.view.Gravity
import android.view.Window.FEATURE_NO_TITLE

import androidx.annotation.Keep

@Keep
data class AlertDialogConfigurationModel(
    val message: Int,
    val positiveBtnText: Int?,
    val positiveBtnLister: DialogInterface.OnClickListener?,
    val negativeBtnText: Int? = null,
    val negativeBtnLister: DialogInterface.OnClickListener? = null,
    val isCancelable: Boolean = true,
    val gravity: Int = Gravity.CENTER,
    val requestFeature: Int = FEATURE_NO_TITLE,
    val canceledOnTouchOutside: Boolean = false
)
