/*
 * Shows a paged list of professionals for the speciality, keywords and coordinates passed in the
 * intent extras, requesting 50 per page. onCreate reads the extras and loads the first page. After
 * that the scroll listener asks for the next page near the list's end, and the loading and
 * endReached flags keep requests from overlapping or passing the last page. Each response is
 * appended to the adapter, and the title is set to the total count or to an empty-results text.
 */
package com.norrorex.medicaldirectory.activities

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import app.core.ApiHolder
import app.core.BackTitleBar2
import app.core.BaseActivity2
import app.core.DirectoryRepository
import app.core.DrawableIds
import app.core.HttpErrorHandler
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.PluralIds
import com.norrorex.medicaldirectory.adapters.ProfessionalsAdapter
import app.core.StringIds
import app.core.SuccessConsumer
import app.core.ViewIds
import com.norrorex.medicaldirectory.data.webservices.entities.GetProfessionalsResponse

internal class ProfessionalsActivity : BaseActivity2() {
    private val adapter = ProfessionalsAdapter(this)

    private var specialityId: Long = 0L
    var keywords: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var endReached: Boolean = false

    private var loading: Boolean = false
    /**
     * Number of the last page requested. It is incremented as each request is built and
     * decremented on error, so a failed page is asked for again.
     */
    private var page: Long = 0

    private inner class InfiniteScrollListener : AbsListView.OnScrollListener {
        override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
        ) {
            if (visibleItemCount == 0) return
            if (endReached) return
            if (loading) return
            // The list must overfill the screen, and the first visible row must be within four
            // screens of the end. With 100 items and 10 visible, rows from 60 on trigger the next
            // page.
            if (totalItemCount > visibleItemCount && (firstVisibleItem >= (totalItemCount - visibleItemCount * 4))) {
                loadProfessionals()
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be present, or the !! throws. getDouble gives 0.0, not null, for a
        // missing coordinate.
        specialityId = intent.extras!!.getLong("specialityId")
        keywords = intent.extras!!.getString("keywords")
        latitude = intent.extras!!.getDouble("latitude")
        longitude = intent.extras!!.getDouble("longitude")
        toolbarView = BackTitleBar2(
                this,
                getString(StringIds.mediquomd_doctors_and_services_medico_cuadro),
                DrawableIds.icon_doctors_services,
                null,
                null,
                0,
                32
        )
        setContentView(LayoutIds.mediquomd_activity_professionals)
        findViewById<ListView>(ViewIds.listview).adapter = adapter
        findViewById<ListView>(ViewIds.listview).setOnScrollListener(InfiniteScrollListener())
        loadProfessionals()
    }

    private fun loadProfessionals() {
        // Set before the request so scroll callbacks arriving while it is in flight return early.
        setLoading(true)
        val callback = object : ApiHolder.ResponseCallback {
            override fun onResult(error: Throwable?, code: Int, result: Any?) {
                setLoading(false)
                if (error != null) {
                    --page
                    return
                }
                // On success the result is expected to be a GetProfessionalsResponse with non-null
                // data; new rows are added after the existing ones.
                val getProfessionalsResponse = result as GetProfessionalsResponse
                adapter.items.addAll(getProfessionalsResponse.data!!)
                // The last page ends the paging; else each layout at the list's end asks for one more empty page.
                endReached = getProfessionalsResponse.current_page >= getProfessionalsResponse.last_page
                adapter.notifyDataSetChanged()
                // The plural form is chosen from total, the count over all pages rather than only
                // this page.
                if (getProfessionalsResponse.total > 0) {
                    val s = resources.getQuantityString(
                            PluralIds.mediquomd_search_results,
                            getProfessionalsResponse.total,
                            getProfessionalsResponse.total
                    )

                    (toolbarView as BackTitleBar2).setTitle(s)
                    findViewById<TextView>(ViewIds.lbl_no_results).visibility =
                            View.GONE
                } else {
                    val s = getString(StringIds.mediquomd_search_empty_results_title)
                    (toolbarView as BackTitleBar2).setTitle(s)
                    findViewById<TextView>(ViewIds.lbl_no_results).visibility =
                            View.VISIBLE
                }
            }
        }
        // ++page is evaluated as an argument, so the first call asks for page 1. The request runs
        // on the io scheduler and the callback on the main thread, where the views may be changed.
        DirectoryRepository.apiHolder.getProfessionals(
                keywords,
                null,
                specialityId,
                latitude,
                longitude,
                ++page,
                50L
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        SuccessConsumer(DirectoryRepository, callback),
                        HttpErrorHandler(DirectoryRepository, callback)
                )
    }

    /**
     * The full-screen indicator shows only while the list is still empty. Later pages load behind
     * the rows already shown.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        findViewById<View>(ViewIds.loading_layout).visibility =
                if (loading && adapter.count < 1) View.VISIBLE else View.GONE
    }
}
