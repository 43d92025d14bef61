/*
 * Reacts to professional-list states by updating a ProfessionalList view. On Success it rebuilds
 * the adapter's rows: banner placeholders first, then the invitation row if it was not yet added,
 * then accessible professionals, with inaccessible ones after a separator. After that it tells the
 * deep-link callback about readiness and changes in pending messages. Idle shows the empty-list
 * group when a resource flag allows it. SuccessBannerAd builds a WebView banner and stores it in
 * the view's banners list, so later Success states reserve one row for each banner.
 */
package app.core

import androidx.lifecycle.Observer
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldano.chat.viewentities.BannerInfoViewEntity
import com.seldano.chat.viewentities.ProfessionalViewEntity
import com.seldano.chat.views.professionallilst.ProfessionalList

class ProfessionalListObserver<T>(val professionalList: ProfessionalList) : Observer<T> {

    override fun onChanged(state: T) {
        // An unchecked cast: a value that is not a ProfessionalListState throws ClassCastException
        // here.
        val listState = state as ProfessionalListState
        // Runs for every state, so any pull-to-refresh spinner stops. The safe call skips this if
        // the layout is absent.
        professionalList.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        when (listState) {
            is ProfessionalListState.Success -> {
                professionalList.run {
                    val showInactiveProfessional = listState.items.any {
                        !it.isAccesible
                    }

                    val listPrepared = mutableListOf<ViewEntity>()
                    // Adds one BannerAdTypeProvider.INSTANCE for each stored banner, not the
                    // banner entity itself, so the row count matches the banner count.
                    banners.forEach {
                        listPrepared.add(BannerAdTypeProvider.INSTANCE)
                    }

                    if (!invitationAdded) {
                        listPrepared.add(InvitationTypeProvider)
                    }

                    // Keeps the original order within each group. For example, items A accessible,
                    // B not, and C accessible become A, C, separator, B. With no inaccessible
                    // items there is no separator.
                    if (showInactiveProfessional) {
                        val actives = listState.items.filter { it.isAccesible }
                        val inactives = listState.items.filter { !it.isAccesible }
                        val activesMutable = actives.toMutableList<ViewEntity>()
                        activesMutable.add(InactiveSeparatorTypeProvider)
                        activesMutable.addAll(inactives)
                        listPrepared.addAll(activesMutable)
                    } else {
                        listPrepared.addAll(listState.items)
                    }

                    // The whole list is replaced and redrawn at once, so rows added earlier
                    // through addItem are dropped unless they are rebuilt here.
                    adapter.items = listPrepared
                    adapter.notifyDataSetChanged()

                    // Reached only when a callback is set and at least one row exists, which the
                    // banner or invitation rows alone can satisfy.
                    if (deepLinkCallback != null && listPrepared.isNotEmpty()) {
                        deepLinkCallback?.onDeepLinkReady()
                        // Only ProfessionalViewEntity rows count. For example, rows with 2, 0 and
                        // 3 pending messages give 5.
                        val pendingMessageCount = listPrepared.mapNotNull { viewEntity ->
                            viewEntity as? ProfessionalViewEntity
                        }.sumBy {
                            it.pendingMessages
                        }

                        // Notifies only when the total changes, so repeated states with the same
                        // count send no second call.
                        if (this.pendingMessageCount != pendingMessageCount.toLong()) {
                            this.pendingMessageCount = pendingMessageCount.toLong()
                            this.deepLinkCallback?.onPendingMessages(this.pendingMessageCount)
                        }
                    }
                }
            }
            is ProfessionalListState.Error -> {
            }
            is ProfessionalListState.Idle -> {
                professionalList.run {
                    // When this flag is false, an Idle state leaves the views as they are.
                    val isVisibleInvitationCode = resources.getBoolean(R
                        .bool.seldano_show_invitation_code_container)
                    if (isVisibleInvitationCode) {
                        val emptyListGroup = findViewById<Group>(R.id.emptyProfessionalListGroup)
                        val professionalRecycler = findViewById<RecyclerView>(R.id.professionalListRecyclerView)
                        professionalRecycler.visibility = View.INVISIBLE
                        emptyListGroup.visibility = View.VISIBLE
                    }
                }
            }
            is ProfessionalListState.SuccessBannerAd -> {
                professionalList.run {
                    val htmlPageUrl = listState.htmlAd
                    // Inflated with no parent because the adapter places the view as an item
                    // later.
                    val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val mContainerView = mInflater
                        .inflate(R.layout.seldano_publicity_banner, null) as ViewGroup

                    val webview = mContainerView.findViewById<WebView>(R.id.webview_publicity)
                    // An empty HTML string skips all WebView setup, but the empty container is
                    // still added as a banner.
                    if (htmlPageUrl.isNotEmpty()) {
                        val webSettings = webview?.settings
                        webSettings?.run {
                            domStorageEnabled = true
                            javaScriptEnabled = true
                            databaseEnabled = true
                            loadWithOverviewMode = true
                            allowFileAccess = false
                            allowContentAccess = false
                            javaScriptCanOpenWindowsAutomatically = true
                            setAllowUniversalAccessFromFileURLs(false)
                        }
                        // The bridge is kept on the list view and exposed to page scripts under
                        // the given interface name.
                        javascriptBridge = JavascriptBridge(professionalList)
                        webview?.addJavascriptInterface(javascriptBridge, "SeldaNoAndroidCommunicator")
                        webview.webViewClient =
                            PublicityWebViewClient(webview)
                        // The HTML is loaded as inline data rather than from a URL, with an empty
                        // base URL and no history URL.
                        webview.loadDataWithBaseURL("", htmlPageUrl, "text/html", "UTF-8", "")
                    }
                    val itemBanner = BannerInfoViewEntity("AD_BANNER", mContainerView)
                    // Inserted at index 0 so the newest banner comes first in the stored list.
                    // addItem updates the adapter right away, without waiting for the next Success
                    // rebuild.
                    banners.add(0, itemBanner)
                    adapter.addItem(itemBanner)
                }
            }
        }
    }
}
