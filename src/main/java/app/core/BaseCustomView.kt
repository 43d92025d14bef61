package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A view built from code and a layout of its own (BackTitleBar2). */
open class BaseCustomView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr)
