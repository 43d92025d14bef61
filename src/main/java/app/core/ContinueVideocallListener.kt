/*
 * Starts InitVideoCallActivity with FLAG_ACTIVITY_NO_HISTORY, so the call screen does not stay in
 * the back stack once the user leaves it.
 */
package app.core

import android.content.Intent
import android.view.View
import com.allavik.doctorgo.activities.HomeActivity
import com.seldano.videocall.presentation.initvideocall.InitVideoCallActivity

/** The "continue videocall" banner button: goes back into the call the user has pending. */
class ContinueVideocallListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, InitVideoCallActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        activity.startActivity(intent)
    }
}
