/*
 * On each ACTION_UP, while both views are still reachable, passes the host and both views to
 * TouchActionHandler; the return value comes from the inner view's delegate listener when one
 * exists, otherwise false.
 */
package app.core

import android.view.MotionEvent
import android.view.View

import java.lang.ref.WeakReference

class ViewTouchHelper {
    class TouchDismissListener(
        val host: ViewHost,
        outerView: View,
        innerView: View
    ) : View.OnTouchListener {

        var isActive = true
        /**
         * Weak references keep this listener from holding the views alive; once either is cleared,
         * the up handling is skipped.
         */
        val outerView = WeakReference(outerView)
        val innerView = WeakReference(innerView)
        /**
         * Fetched once at construction, so a listener set on innerView afterwards is not used.
         */
        val delegate: View.OnTouchListener? = TouchListenerProvider.getTouchListener(innerView)

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val outer = outerView.get()
            val inner = innerView.get()
            if (outer != null && inner != null) {
                val actionMasked = event.action
                if (actionMasked == MotionEvent.ACTION_UP) {
                    TouchActionHandler.handle(host, outer, inner)
                }
            }
            delegate?.let {
                return when {
                    it.onTouch(v, event) -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            return isActive && false
        }
    }
}
