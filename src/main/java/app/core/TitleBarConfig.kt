/*
 * Builds a BackTitleBar2 from its arguments at construction and adds it as the only child; attrs
 * reaches both views, and image defaults to null.
 */
package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The back title bar of the app's screens (title with an optional left icon, or an image): a
 * BackTitleBar2 wrapped so that it can be built with Kotlin arguments and set as a titleBar.
 */
class TitleBarConfig(
    context: Context,
    title: String?,
    titleIcon: Int?,
    image: Int? = null,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        addView(BackTitleBar2(context, title, titleIcon, image, attrs, 0, 0))
    }
}
