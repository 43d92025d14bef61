/*
 * Handles taps in the reports ListView for both ReportsActivity modes: kind 0 reads the API
 * adapter and downloads the tapped report's file, while any other kind reads the legacy adapter
 * and opens its pdf_url directly. ReportsActivity creates it with the kind that matches the
 * adapter it installed, so the adapter read here is always one that was assigned.
 */
package com.seldano.chat.activities.medicalhistory

import android.util.Base64
import android.view.View
import android.widget.AdapterView
import app.core.AppDependencies
import app.core.Coroutines
import app.core.IgnoreErrorHandler
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.ReportFileSuccessHandler
import app.core.StringIds

class ReportItemClickListener(
    private val kind: Int,
    private val activity: ReportsActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind != 0) {
            val report = activity.legacyReportsAdapter.reports[position]
            Coroutines.openFile(activity, report.pdf_url, "report.pdf")
            return
        }
        val profileDocumentResource = activity.reportsAdapter.reports[position]
        // A null row, null attributes or null AppDependencies each end the tap without any
        // feedback.
        if (profileDocumentResource != null) {
            val attrs = profileDocumentResource.attributes
            if (attrs != null) {
                val filepath = attrs.filepath
                val filename = attrs.createdAt

                val graph = AppDependencies.instance
                if (graph != null) {
                    val encodedFilepath = Base64.encodeToString(
                        filepath.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                    val formattedDate = Coroutines.formatDate(
                        filename, "yyyy-MM-dd'T'HH:mm:ssZZ", "dd/MM/yyyy") ?: ""
                    val formattedTime = Coroutines.formatDate(
                        filename, "yyyy-MM-dd'T'HH:mm:ssZZ", "HH:mm") ?: ""

                    // Same shape as the referral file name: dd-MM-yyyy-HH:mm, or "-" when
                    // createdAt could not be parsed.
                    val filenamePart = formattedDate.replace('/', '-') + "-" + formattedTime

                    // The file is saved to Downloads, then opened.
                    graph.downloadPrescriptionFile(encodedFilepath, activity.getString(
                        StringIds.seldano_medical_history_report_file_name, filenamePart))
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(ReportFileSuccessHandler(activity), IgnoreErrorHandler)
                }
            }
        }
    }
}
