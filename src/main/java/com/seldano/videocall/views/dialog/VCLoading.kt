/*
 * A ConstraintLayout that inflates seldano_vc_loading into itself when it is built, so later
 * ViewIds4 lookups find the inflated children. Callers use it to reveal the loading container and
 * set its message.
 */
package com.seldano.videocall.views.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.LayoutIds2
import app.core.ViewIds4

class VCLoading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, LayoutIds2.seldano_vc_loading, this)
    }

    fun showLoading() {
        // The safe call makes this do nothing if loadingContainer is not in the layout.
        findViewById<ConstraintLayout>(ViewIds4.loadingContainer)?.run {
            visibility = View.VISIBLE
        }
    }

    fun setText(text: String) {
        findViewById<TextView>(ViewIds4.tvLoading).text = text
    }
}
