/*
 * Lists categories and fetches them from the repository's API in pages of 50 as the user scrolls.
 * loadPage sends the request on the IO scheduler, gets the result on the main thread and appends
 * the items to the adapter. The loading and endReached flags, set by showLoading and the callback,
 * stop the scroll listener from starting overlapping requests or asking past the last page.
 */
package com.norrorex.medicaldirectory.activities;

import app.core.ApiHolder;
import app.core.BackTitleBar2;
import app.core.BaseActivity2;
import app.core.CategoriesResponseHandler;
import app.core.CategoryAdapter;
import app.core.DirectoryRepository;
import app.core.HttpErrorHandler;
import io.reactivex.schedulers.Schedulers;
import app.core.LayoutIds;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.StringIds;
import app.core.ViewIds;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPickerActivity extends BaseActivity2 {
    public CategoryAdapter adapter;
    public ListView listView;
    /**
     * Count of pages already loaded; the next request asks for page + 1, so the first request asks
     * for page 1.
     */
    public long page;
    public boolean loading;
    /**
     * Set once a page returns fewer than 50 items; from then on the scroll listener stops
     * requesting.
     */
    public boolean endReached;

    {
        page = 0;
        loading = false;
        endReached = false;
    }

    public final void loadPage() {
        showLoading(true);
        DirectoryRepository repository = DirectoryRepository.instance;
        ApiHolder.ResponseCallback callback = new ApiHolder.ResponseCallback() {
            @Override
            public void onResult(Throwable error, int responseCode, Object result) {
                // Loading is cleared on every outcome, so a failed page can be requested again on
                // the next scroll.
                showLoading(false);
                // Only a successful list result is appended; any other result leaves page and
                // items as they were.
                if (error == null && responseCode == 200 && result != null && result instanceof ArrayList) {
                    List items = (ArrayList) result;
                    page++;
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                    // For example 50 items keeps paging and 37 items marks the end; a last page of
                    // exactly 50 needs one more request that returns fewer.
                    if (items.size() < 50)
                        endReached = true;
                }
            }
        };
        // The page number goes up only once the request has succeeded.
        repository.api.getCategories(page + 1, 50L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoriesResponseHandler(repository, callback), new HttpErrorHandler(repository, callback));
    }

    public final void showLoading(boolean show) {
        loading = show;
        // The spinner shows only while loading into an empty list, so later pages load without
        // covering rows already shown.
        findViewById(ViewIds.loading_layout).setVisibility(show && adapter.getCount() < 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarView = new BackTitleBar2(this, getString(StringIds.mediquomd_doctors_and_services_title_coverage), null, null, null, 0, 60);
        setContentView(LayoutIds.mediquomd_activity_doctor_category);

        adapter = new CategoryAdapter(this);
        listView = (ListView) findViewById(ViewIds.listview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollListener());

        loadPage();
    }

    public class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (visibleItemCount == 0) return;
            // Skips while a request is in flight, after the last page, or when every row already
            // fits on screen.
            if (endReached || loading || totalItemCount <= visibleItemCount) return;
            // Loads when the first visible row is within four screens of the end: with 100 items
            // and 10 visible, loading starts once firstVisibleItem reaches 60.
            boolean loadMore = firstVisibleItem >= totalItemCount - visibleItemCount * 4;
            if (loadMore) {
                loadPage();
            }
        }
    }
}
