/*
 * Screen that asks for the POST_NOTIFICATIONS permission. onCreate sets a title bar whose close
 * button finishes, sets SeldaNoClient.instance.enabled to false, and wires the notifications
 * button to RequestPermissionClickListener. If the permission is denied and a rationale would be
 * shown, it switches at once to the pending state. showPendingPermission changes the image,
 * subtitle and button text, shows the steps group, and rewires the button to the app's settings
 * page. A request result with a denial leads to that state or closes the screen; onResume closes
 * it once permission is granted, including after returning from settings.
 */
package com.seldano.chat.activities

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.seldano.chat.SeldaNoClient
import com.seldano.chat.views.MainButton
import app.core.BackTitleBar
import app.core.BaseActivity
import androidx.core.content.ContextCompat
import app.core.DrawableIds
import app.core.LayoutIds
import androidx.core.app.ActivityCompat
import app.core.RequestPermissionClickListener
import app.core.StringIds
import app.core.ViewIds

class PermissionsManagerActivity : BaseActivity() {

    fun showPendingPermission() {
        findViewById<ImageView>(ViewIds.ivPermission).setImageDrawable(
            ContextCompat.getDrawable(
                this,
                DrawableIds.seldano_permissions_notification_not_possible
            )
        )

        findViewById<TextView>(ViewIds.tvSubtitle).setText(
            getString(
                StringIds.seldano_permissions_notification_pending_subtitle_text
            )
        )
        // Shows the group of instructions for granting the permission in settings.
        findViewById<Group>(ViewIds.stepsPermission).visibility = View.VISIBLE

        findViewById<MainButton>(ViewIds.btNotifications).findViewById<MaterialButton>(ViewIds.mainButton).text =
            getString(StringIds.seldano_permissions_notification_go_settings_title)
        // Replaces the RequestPermissionClickListener set in onCreate, so later taps open settings
        // instead of asking again.
        findViewById<MainButton>(ViewIds.btNotifications).setOnClickListener {
            openAppSettings(this)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backTitleBar = BackTitleBar(
            this,
            getString(StringIds.seldano_permissions_notification_title_bar),
            DrawableIds.seldano_notification_icon_bell
        )

        (backTitleBar as BackTitleBar).setCloseButtonListener {
            finish()
        }

        SeldaNoClient.instance?.enabled = false
        setContentView(LayoutIds.seldano_activity_permissions_manager)
        findViewById<MainButton>(ViewIds.btNotifications).setOnClickListener(
            RequestPermissionClickListener(
                this
            )
        )

        // Both checks are needed: only a denied permission for which the system would show a
        // rationale leads straight to the pending state.
        if (ContextCompat.checkSelfPermission(
                this,
                POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED &&
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                POST_NOTIFICATIONS
            )
        ) {
            showPendingPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result with no denials does nothing here; onResume finishes once the permission reads
        // as granted.
        if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
            // Despite its name, the map holds every requested permission paired with its result,
            // not only denied ones.
            val deniedPermissions =
                permissions.zip(grantResults.asList()).toMap()
            // True when the map is empty or no permission in it would show a rationale.
            val wasPermissionThis =
                deniedPermissions.isEmpty() ||
                    !deniedPermissions.any {
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            it.key
                        )
                    }

            // Without a rationale to show, the user is pointed to settings; otherwise the screen
            // closes.
            if (wasPermissionThis) {
                showPendingPermission()
            } else {
                finish()
            }
        }
    }

    /**
     * Also runs on return from the settings page, so granting there closes this screen.
     */
    public override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            finish()
        }
    }

    companion object {
        fun openAppSettings(activity: PermissionsManagerActivity) {
            val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The "package" URI with this app's package name selects this app's details page.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.startActivity(intent)
        }
    }
}
