/*
 * A FrameLayout that inflates its own layout and hands any click listener to the inner
 * MaterialButton, so listeners set on the wrapper react to taps on that button.
 */
package com.seldano.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import com.yoigo.doctorgo.R

/** The chat SDK's main call-to-action: a MaterialButton (@id/mainButton) that takes the clicks. */
class MainButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // With attachToRoot true, the inflated views become children of this layout directly.
        LayoutInflater.from(context).inflate(R.layout.seldano_view_main_button, this, true)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        findViewById<MaterialButton>(R.id.mainButton).setOnClickListener(listener)
    }
}
