/*
 * One listener per activity: a click on any view it is set on finishes that activity.
 */
package app.core

import android.app.Activity
import android.view.View

/** Closes the activity on click. */
class FinishOnClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
