package com.seldano.chat.views.professionallilst

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.AppDependencies
import app.core.AuthHost
import app.core.BaseActivity6
import app.core.BaseAuthLayout
import app.core.DeepLinkCallback
import app.core.JavascriptBridge
import app.core.ProfessionalConfigModel
import app.core.ProfessionalListObserver
import app.core.ProfessionalListPresenter
import app.core.ProfessionalSelectionListener
import app.core.ProfessionalViewState
import app.core.ProfessionalsAdapter
import app.core.SpecialityCodes
import com.seldano.chat.viewentities.BannerInfoViewEntity
import com.yoigo.doctorgo.R

/**
 * The list of professionals the customer can chat with (Home's first tab, the vets tab and
 * ProfessionalListActivity). Once signed in it loads the setup's lists from the backend, filters
 * them by speciality, shows available professionals first, and opens the chat on a tap.
 */
class ProfessionalList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BaseAuthLayout<ProfessionalViewState, ProfessionalListPresenter>(context, attrs, defStyle), ProfessionalSelectionListener {

    override val viewModel = ProfessionalListPresenter(AppDependencies.instance)
    val adapter = ProfessionalsAdapter(this)
    val banners = mutableListOf<BannerInfoViewEntity>()
    var invitationAdded = true
    var deepLinkCallback: DeepLinkCallback? = null
    var pendingMessageCount = 0L
    var javascriptBridge: JavascriptBridge? = null
    var config: ProfessionalConfigModel = ProfessionalConfigModel()
    var disabledProfessionalColor: Int? = null
    var onSeparator: ((View) -> Unit)? = null
    private var host: AuthHost? = null
    private val observer = ProfessionalListObserver<app.core.ProfessionalListState>(this)

    /** Whether this list loads (the static switch the presenter reads). */
    var loads: Boolean
        get() = Companion.isEnabled == true
        set(value) {
            Companion.isEnabled = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.seldano_professional_list, this, true)
        findViewById<RecyclerView>(R.id.professionalListRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProfessionalList.adapter
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { viewModel.loadProfessionals(context, true) }
    }

    override fun bindHost(host: AuthHost) {
        this.host = host
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.state.observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        viewModel.state.removeObserver(observer)
        super.onDetachedFromWindow()
    }

    /** Signed in (or not) and on screen: the lists are loaded, from the cache when present. */
    override fun onReady() {
        if (authenticated) viewModel.loadProfessionals(context, false)
    }

    fun setConfigModel(model: ProfessionalConfigModel) {
        config = model
    }

    fun setProfessionalListListener(listener: DeepLinkCallback?) {
        deepLinkCallback = listener
    }

    fun setDisabledProfessionalColor(color: Int) {
        disabledProfessionalColor = color
        adapter.notifyDataSetChanged()
    }

    fun setDivider(divider: RecyclerView.ItemDecoration) {
        findViewById<RecyclerView>(R.id.professionalListRecyclerView).addItemDecoration(divider)
    }

    fun setSeparatorListener(listener: (View) -> Unit) {
        onSeparator = listener
    }

    /** Hides the professionals of these specialities (comma-separated codes). */
    fun setExcludedSpecialities(codes: String) {
        viewModel.hiddenMask = SpecialityCodes.mask(codes)
    }

    /** Shows only the professionals of these specialities (comma-separated codes; "" shows all). */
    fun setOnlySpecialities(codes: String) {
        viewModel.shownMask = SpecialityCodes.mask(codes)
    }

    fun setDoctorsListVisible() {
        findViewById<Group>(R.id.emptyProfessionalListGroup).visibility = View.GONE
        findViewById<RecyclerView>(R.id.professionalListRecyclerView).visibility = View.VISIBLE
    }

    fun reload() = viewModel.loadProfessionals(context, true)

    /** Adds (or replaces, by id) a banner above the professionals. */
    fun setBanner(banner: BannerInfoViewEntity) {
        banners.removeAll { it.idBanner == banner.idBanner }
        banners.add(0, banner)
        // One row per banner ahead of the others: a banner set again (same id) keeps a single row.
        adapter.items = banners.map { app.core.BannerAdTypeProvider.INSTANCE } +
            adapter.items.filter { it !is BannerInfoViewEntity && (it as? app.core.AdTypeProvider)?.type != app.core.AdType.BANNER_TYPE }
        adapter.notifyDataSetChanged()
    }

    /** A professional was tapped: the host may veto (e.g. no access), else the chat opens. */
    override fun onProfessionalSelected(id: String, hash: String, speciality: String, isAccesible: Boolean) {
        val allowed = deepLinkCallback?.checkProfessionalAccess(id.toLongOrNull() ?: 0, hash, isAccesible, false) ?: isAccesible
        if (allowed) BaseActivity6.openChat(host ?: context, hash, null)
    }

    companion object {
        /** The last load failed with nothing cached. */
        var loadFailed = false

        /** Lists load only while enabled. */
        var isEnabled: Boolean? = true

        /** A load has completed at least once. */
        var loadedOnce = false
    }
}
