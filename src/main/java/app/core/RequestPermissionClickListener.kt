/*
 * A click asks the activity's user for the notification permission.
 */
package app.core

import android.Manifest
import android.view.View
import androidx.core.app.ActivityCompat
import com.seldano.chat.activities.PermissionsManagerActivity

/** Asks for the notification permission; the answer reaches onRequestPermissionsResult. */
class RequestPermissionClickListener(private val activity: PermissionsManagerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
    }

    companion object {
        /**
         * onRequestPermissionsResult must match this code to recognise the answer to this request.
         */
        const val REQUEST_CODE = 1001
    }
}
