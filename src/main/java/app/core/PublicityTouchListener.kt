/*
 * Opens the coverage page when a touch on the banner ends.
 */
package app.core

import android.view.MotionEvent
import android.view.View
import com.allavik.doctorgo.activities.HomeActivity

/** A tap on the banner ad opens the user's coverage page (HomeActivity.openVitaldent). */
class PublicityTouchListener(private val activity: HomeActivity) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            HomeActivity.openVitaldent(activity)
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
