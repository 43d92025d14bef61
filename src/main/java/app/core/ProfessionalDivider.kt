/*
 * Draws vertical dividers for Home's doctor list. When the list binds its separator row, it makes
 * that row's button log a tap event and then open the divider link through one shared
 * UrlActionHandler.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.allavik.doctorgo.activities.HomeActivity
import com.seldano.mdtrackinglib.TrackingEvent
import com.yoigo.doctorgo.R

/**
 * The line between the rows of Home's doctor list. It also wires the separator row shown between the
 * available and the unavailable doctors: its button opens the divider page (UrlActionHandler) and is
 * tracked.
 */
class ProfessionalDivider(private val activity: HomeActivity) : DividerItemDecoration(activity, DividerItemDecoration.VERTICAL) {

    private val urlActionHandler = UrlActionHandler()

    /** The list bound its separator row. */
    fun onSeparatorChanged(separator: View) {
        // A separator layout without the button is left untouched, and rebinding replaces the
        // click listener rather than adding a second one.
        separator.findViewById<View>(R.id.dividerButton)?.setOnClickListener {
            AnalyticsTracker.trackEvent(TrackingCategory.EMMATRACK, TrackingEvent.DividerButtonTap, null)
            urlActionHandler.handle(LinkAction.URL, activity)
        }
    }
}
