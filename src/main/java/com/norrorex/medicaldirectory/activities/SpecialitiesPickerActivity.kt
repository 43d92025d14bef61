/*
 * Shows the specialities of one category in a list that grows page by page as the user scrolls.
 * onCreate reads the category id, attaches the adapter and the scroll listener, then loads the
 * first page. loadPage requests pages of 1000 on an IO thread and handles the reply on the main
 * thread. OnSpecialitiesLoaded or HttpErrorHandler passes the reply to one callback, which appends
 * items to the adapter. isLoading and reachedEnd are shared with InfiniteScrollListener so that
 * requests never overlap and stop after the last page.
 */
package com.norrorex.medicaldirectory.activities

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import app.core.ApiHolder
import app.core.BackTitleBar2
import app.core.BaseActivity2
import app.core.DirectoryRepository
import io.reactivex.schedulers.Schedulers
import app.core.LayoutIds
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.HttpErrorHandler
import app.core.OnSpecialitiesLoaded
import app.core.SpecialitiesAdapter
import app.core.StringIds
import app.core.ViewIds
import com.norrorex.medicaldirectory.domain.entities.Speciality

internal class SpecialitiesPickerActivity : BaseActivity2() {

    /**
     * Set before each request and cleared when the callback runs; while true, scrolling starts no
     * new request.
     */
    private var isLoading = false
    /**
     * Set once a page shorter than 1000 arrives and never reset, so scrolling stops loading from
     * then on.
     */
    private var reachedEnd = false

    private var categoryId: Long = 0L
    /**
     * Counts pages loaded so far, so the next request asks for page + 1.
     */
    private var page: Long = 0L

    private val adapter = SpecialitiesAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolbarView = BackTitleBar2(this, getString(StringIds.mediquomd_doctors_and_services_title_speciality), null, null, null, 0, 60)
        setContentView(LayoutIds.mediquomd_activity_specialities)

        // Throws if the activity starts without extras; an absent key yields 0L from
        // Bundle.getLong.
        categoryId = intent.extras!!.getLong("categoryId")

        findViewById<ListView>(ViewIds.listview).adapter = adapter
        findViewById<ListView>(ViewIds.listview).setOnScrollListener(InfiniteScrollListener())

        loadPage()
    }

    fun loadPage() {
        setLoading(true)
        val repository = DirectoryRepository
        val callback = object : ApiHolder.ResponseCallback {
            override fun onResult(error: Throwable?, code: Int, data: Any?) {
                // Cleared on error too, so a later scroll can request the failed page again.
                setLoading(false)

                if (error == null) {
                    // Advances only on success; after an error the same page number is requested
                    // again.
                    page++
                    adapter.items.addAll(data as List<Speciality>)
                    // A page shorter than the page size of 1000 is the last one.
                    if (data.size < 1000) reachedEnd = true
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The first request asks for page 1; the counter moves on one page only after a page loads.
        repository.api.getSpecialities(categoryId, page + 1, 1000L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnSpecialitiesLoaded(repository, callback), HttpErrorHandler(repository, callback))
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        // The full-screen loader shows only while the list is empty, so later pages load without
        // hiding rows already shown.
        findViewById<LinearLayout>(ViewIds.loading_layout).visibility = if (loading && adapter.count < 1) View.VISIBLE else View.GONE
    }

    inner class InfiniteScrollListener : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        }

        // Requests the next page once the first visible item is within four screens of the end.
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (visibleItemCount == 0) return
            if (reachedEnd) return
            if (isLoading) return
            // Skips when all rows fit on screen, so only a first page that fills the screen leads
            // to more loads.
            if (totalItemCount <= visibleItemCount) return

            // With 1000 rows and 10 visible, the threshold is 1000 − 40 = 960, so the next page
            // loads once row 960 is first on screen.
            if (firstVisibleItem >= totalItemCount - visibleItemCount * 4) {
                loadPage()
            }
        }
    }

}
