/*
 * Inflates the title bar layout into itself and looks up the close image once, so closeButton is
 * ready before any property is set.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

/**
 * The videocall screens' title bar: a close button, which the screen wires through [clickClose]
 * and enables through [closeEnable].
 */
class VideoCallTitleBar(context: Context) : TitleBar(context) {

    private val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.seldano_vc_title_bar, this, true)
        closeButton = findViewById(R.id.ivTitleBarClose)
        // Taps are passed on only while closeEnable is true and a clickClose handler is set; with
        // no handler a tap does nothing.
        closeButton.setOnClickListener { view -> if (closeEnable) clickClose?.invoke(view) }
    }

    var clickClose: ((View) -> Unit)? = null

    /**
     * The initial true does not go through the setter, so the button keeps the layout's own
     * enabled state and alpha until the first assignment.
     */
    var closeEnable: Boolean = true
        set(value) {
            field = value
            closeButton.isEnabled = value
            // A disabled button is dimmed to 30% opacity.
            closeButton.alpha = if (value) 1f else 0.3f
        }
}
