/*
 * Shows a list of prescriptions held by an EventViewModel and starts a request for a
 * prescription's file when a row or an adapter callback fires. onCreate sets up the title bar,
 * layout, LiveData observers and RecyclerView, then asks the view model to load the history;
 * PrescriptionObserver and DownloadObserver react to what it publishes. Both click paths read the
 * item's filepath and updatedAt, Base64-encode the path and pass it, with a file name built from
 * date and time, to a request object on the view model whose handlers report back to that same
 * view model. The companion offers a launcher, a storage permission check and outside access to
 * the view model.
 */
package com.seldano.chat.activities.medicalhistory.prescription

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.Keep
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnimIds
import app.core.BaseActivity
import app.core.ChatCache
import app.core.Coroutines
import app.core.DownloadErrorHandler
import app.core.DownloadObserver
import app.core.MedicalHistoryProvider
import app.core.DownloadSuccessHandler
import app.core.DrawableIds
import app.core.EventViewModel
import app.core.ItemClickListener
import app.core.LayoutIds
import app.core.MedicalHistoryListTitleBar
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import app.core.PrescriptionAdapter
import app.core.PrescriptionObserver
import app.core.RecyclerViewClickBinder
import app.core.StringIds
import app.core.UploadErrorHandler
import app.core.FileUploadRequest
import app.core.UploadSuccessHandler
import app.core.ViewIds
import com.seldano.chat.PermissionManager
import com.seldano.chat.data.webservices.entities.PrescriptionListResponse

class MedicalPrescriptionActivity : BaseActivity(), ItemClickListener,
    PrescriptionAdapter.OnPrescriptionClickListener {

    /**
     * Deferred because applicationContext is only usable once the activity is attached; the
     * factory is first built when viewModel is first read in onCreate.
     */
    private val repositoryLazy = lazy {
        EventViewModel.Factory(applicationContext)
    }

    /**
     * ViewModelProvider keyed on this activity returns the same EventViewModel across
     * configuration changes, so loaded state survives a rotation.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, repositoryLazy.value).get(EventViewModel::class.java)
    }

    private val permissionManagerLazy = lazy {
        PermissionManager.newInstance()
    }
    val viewModel: EventViewModel get() = viewModelLazy.value
    val permissionManager: PermissionManager get() = permissionManagerLazy.value
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var prescriptionAdapter: PrescriptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = MedicalHistoryListTitleBar(
            this,
            getString(StringIds.seldano_medical_history_prescriptions),
            DrawableIds.seldano_ic_medical_history_prescription
        )
            .apply {
                hideAddButton()
            }
        setContentView(LayoutIds.seldano_activity_medical_prescription)
        // Set before loadMedicalHistory is called at the end of onCreate, so the load sees this
        // setup.
        viewModel.setup = ChatCache.getSetup(this)
        viewModel.medicalHistoryState.observe(this,
            PrescriptionObserver(this)
        )
        viewModel.downloadEvent.observe(this,
            DownloadObserver(this)
        )

        val rvPrescriptions = findViewById<RecyclerView>(ViewIds.rvPrescriptions)
        prescriptionAdapter = PrescriptionAdapter()
        rvPrescriptions.adapter = prescriptionAdapter
        rvPrescriptions.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Row clicks reach onItemClick through this binder, which gets this activity as its
        // listener; adapter callbacks such as downloadPrescription arrive through the listener set
        // below.
        rvPrescriptions.addOnChildAttachStateChangeListener(
            RecyclerViewClickBinder(
                rvPrescriptions,
                this
            )
        )
        prescriptionAdapter.listener = this

        val applicationInfo = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )

        // A missing metaData bundle and a missing key both give false, so the drug provider group
        // is hidden unless the manifest sets this key to true.
        val showDrugProvider =
            applicationInfo.metaData
                ?.getBoolean("medicalhistory.prescription.drugProvider", false) ?: false
        findViewById<Group>(ViewIds.medicalPrescriptionDrugProviderGroup).visibility =
            if (showDrugProvider) {
                View.VISIBLE
            } else {
                View.GONE
            }

        viewModel.loadMedicalHistory()
    }

    override fun onItemClick(position: Int, view: View) {
        // The spinner is shown before the request starts and nothing in this method hides it
        // again.
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        val filepath = prescriptionAdapter.prescriptions[position].attributes.filepath
        // Date and time both come from the same updatedAt; a null from formatDate becomes an empty
        // string, so buildFileName always receives non-null text.
        val date = Coroutines.formatDate(
            prescriptionAdapter.prescriptions[position].attributes.updatedAt,
            "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy") ?: ""
        val time = Coroutines.formatDate(
            prescriptionAdapter.prescriptions[position].attributes.updatedAt,
            "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm") ?: ""
        // NO_WRAP keeps the encoded path on one line with no trailing newline, which the default
        // Base64 flags would add.
        viewModel.fileUploadRequest.execute(
            UploadSuccessHandler(viewModel),
            UploadErrorHandler(viewModel),
            FileUploadRequest.Params(
                Base64.encodeToString(filepath.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                viewModel.buildFileName(date, time)
            )
        )
    }

    /**
     * Same preparation as onItemClick, but the item comes straight from the adapter and the
     * request goes to medicalHistoryProvider with download handlers.
     */
    override fun downloadPrescription(response: PrescriptionListResponse) {
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        val filepath = response.attributes.filepath
        val date = Coroutines.formatDate(
            response.attributes.updatedAt,
            "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy") ?: ""
        val time = Coroutines.formatDate(
            response.attributes.updatedAt,
            "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm") ?: ""
        viewModel.medicalHistoryProvider.execute(
            DownloadSuccessHandler(viewModel),
            DownloadErrorHandler(viewModel),
            MedicalHistoryProvider.Params(
                Base64.encodeToString(filepath.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                viewModel.buildFileName(date, time)
            )
        )
    }

    @Keep
    companion object {

        // True when any of the storage permissions is not granted yet.
        @JvmStatic
        fun lacksStoragePermissions(activity: MedicalPrescriptionActivity): Boolean {
            // Reading the property creates the lazy PermissionManager if it does not exist yet;
            // the instance is not used further here.
            activity.permissionManager
            val permissions = listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Returns on the first denied permission: with read granted and write denied, both are
            // checked and the result is true; with both granted it is false.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun newInstance(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MedicalPrescriptionActivity::class.java
                )
            )

            // overridePendingTransition is an Activity method, so a non-Activity context opens the
            // screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(
                    AnimIds.seldano_right_side_in,
                    AnimIds.seldano_hold
                )
            }
        }

        @JvmStatic
        fun obtainViewModel(activity: MedicalPrescriptionActivity): EventViewModel {
            // A call made before onCreate has read viewModel creates it here through the lazy
            // chain.
            return activity.viewModel
        }
    }
}
