package app.core

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Base layout for a title bar; a child with the back button id triggers the activity's back navigation.
 */
open class BaseTitleBarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This runs for every added child, so the listener is set again each time. It takes effect
     * once any descendant has the back button id. The context must be an Activity.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (findViewById<View>(ViewIds.back_button) != null) {
            findViewById<View>(ViewIds.back_button).setOnClickListener { (context as Activity).onBackPressed() }
        }
    }

    // Title and subtitle setters do nothing by default.
    open fun setTitle(resourceId: Int) {
    }

    open fun setTitle(text: String?) {
    }

    open fun setSubtitle(resourceId: Int) {
    }

    open fun setSubtitle(text: String?) {
    }
}
