/*
 * Shows a permission screen before a video call and then moves on to the waiting room. onCreate
 * sets up the close bar and layout. When AuthManager.hasPermissions is true, it goes straight on.
 * Otherwise the continue button requests the list from permissions(), and the result callback for
 * the matching request code calls goOn, which passes the videocall_exist flag on.
 */
package com.seldano.videocall.presentation.permissions

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.core.AuthManager
import app.core.BaseVideocallActivity
import app.core.NotificationPermissions
import app.core.VideoCallTitleBar
import com.seldano.videocall.R

/**
 * Asks for what a video call needs (camera, microphone, phone state, and from API 33 posting
 * notifications), then goes on to the waiting room. The "videocall_exist" extra tells the waiting
 * room whether the call already exists.
 */
class PermissionsActivity : BaseVideocallActivity() {

    /**
     * Read from the launching intent on each access, and false when the extra is absent.
     */
    private val videocallExist: Boolean
        get() = intent.getBooleanExtra("videocall_exist", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = VideoCallTitleBar(this).apply { clickClose = { finish() } }
        setContentView(R.layout.seldano_vc_activity_permissions)

        if (AuthManager.hasPermissions) {
            goOn()
            // Returning here leaves the continue button without a listener, since the screen has
            // already gone on.
            return
        }
        findViewById<TextView>(R.id.btPermissionsContinue).setOnClickListener {
            ActivityCompat.requestPermissions(this, permissions(), REQUEST_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Proceeds on this request code whatever grantResults holds; the base class gets every
        // code first.
        if (requestCode == REQUEST_PERMISSIONS) {
            goOn()
        }
    }

    private fun goOn() {
        navigateToWaitingRoom(this, videocallExist)
    }

    private fun permissions(): Array<String> {
        val needed = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE
        )
        // On SDK 33 and above, the notification permissions are appended after the three fixed
        // entries; below that, only those three are requested.
        return if (Build.VERSION.SDK_INT >= 33) needed + NotificationPermissions.PERMISSIONS else needed
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 4201
    }
}
