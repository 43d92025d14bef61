package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A title bar that a videocall screen places on top of its content (BaseVideocallActivity).
 */
abstract class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
