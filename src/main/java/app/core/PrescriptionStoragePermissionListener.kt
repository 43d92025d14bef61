/*
 * Handles the prescription download button. Below API 29 the download needs read and write
 * external storage, so when either is missing it requests both through Dexter and stops there. On
 * 29 and later, or when both are already granted, it starts the download on the activity's view
 * model.
 */
package app.core

import android.Manifest
import android.os.Build
import android.view.View
import android.view.ViewGroup
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener
import com.seldano.chat.activities.medicalhistory.prescription.MedicalPrescriptionActivity

class PrescriptionStoragePermissionListener(val activity: MedicalPrescriptionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Storage permissions are only requested below API 29. From 29 on, the prescription is
        // downloaded without any permission request.
        if (Build.VERSION.SDK_INT < 29) {
            if (MedicalPrescriptionActivity.lacksStoragePermissions(activity)) {
                val thirdPartyResource = activity.permissionManager
                val snackbar = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder.with(activity.findViewById<View>(
                    android.R.id.content) as ViewGroup, activity.getString(
                    StringIds.seldano_edit_permissions_write_external)).withOpenSettingsButton(activity.getString(
                    StringIds.seldano_settings)).withDuration(0).build()
                // Both listeners receive the Dexter result: one is the activity wrapped in
                // ActivityPermissionBridge, the other shows a snackbar with an open-settings
                // button when either of the two permissions is denied.
                val listener: MultiplePermissionsListener = CompositeMultiplePermissionsListener(PermissionsListenerWrapper(ActivityPermissionBridge(activity)), snackbar)
                val context = activity.permissionManager
                val permissionRequest = Dexter.withActivity(activity).withPermissions(arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)).withListener(listener)
                // No download starts in this branch; anything after the user answers is up to the
                // listeners above.
                permissionRequest.check()
            } else {
                activity.viewModel.downloadPrescription()
            }
        } else {
            MedicalPrescriptionActivity.obtainViewModel(activity).downloadPrescription()
        }
    }
}
