/*
 * Hosts the filter picker: it inflates the layout, builds a FiltersPresenter and acts as that
 * presenter's view, drawing filter groups and vendor search results and showing loading and error
 * overlays. onCreate sets the order: binding and overlay layer are stored first, then click
 * handlers, presenter, views and the intent's selection, and only then are filters loaded. A
 * debounced text watcher sends the search text to the presenter, and showVendorsList swaps the
 * progress spinner back to the logo. Picking a vendor or a filter ends the activity with a
 * RESULT_OK intent whose action tells the caller which one was chosen, while back closes the
 * vendor panel before leaving.
 */
package net.wellavik.launcher.presentation.screens.providers.filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.ActivityFiltersBinding
import org.koin.android.ext.android.get
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import filtergroups.FilterGroupModel
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import providers.filters.ui.FilterGroupAdapter
import providers.filters.ui.VendorAdapter
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import net.wellavik.planner.ui.views.loading.CorporateLoadingView
import app.resources.AppStrings
import app.resources.ColorResIds
import app.resources.DrawableResIds

class FiltersActivity : ActivityHolder(), FiltersPresenter.FiltersView {

    private lateinit var presenter: FiltersPresenter
    /**
     * Every setup method reads this through binding?.run, so each does nothing until onCreate
     * assigns it.
     */
    private var binding: ActivityFiltersBinding? = null
    private var rootView: ViewGroup? = null
    /**
     * The binding's fragmentContainer; both the loading view and the error view are added into it
     * as overlays.
     */
    private var overviewsLayer: FrameLayout? = null
    /**
     * Created on the first showLoading and reused afterwards; hideLoading only hides it.
     */
    var viewLoading: View? = null
    /**
     * The search that has been scheduled but has not run yet; it is kept so the next keystroke can
     * cancel it.
     */
    private var pendingSearch: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    // Currently only used for errors
    private val connectionErrorView by lazy {
        // Built on first use, which can be showError or onFiltersShown. If overviewsLayer is still
        // null at that moment, the view is never attached.
        ConnectionErrorView(this).apply {
            bindLifecycle(presenter, this@FiltersActivity)
            overviewsLayer?.addView(
                this,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
    override fun openVendor(vendor: Provider.Vendor) {
        hideKeyboard()
        val intent = Intent().apply {
            // The action lets the caller tell a vendor result from a filter result, which uses
            // "native_filter".
            action = "native_detail"
            putExtra("detail", vendor.url)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun hideKeyboard() {
        // Clearing focus first stops the field from taking the keyboard back right after it is
        // hidden.
        binding?.run {
            searchInput.clearFocus()
            this@FiltersActivity.hideKeyboard(searchInput)
        }
    }

    override fun applyFilter(filter: FilterGroup.Filter) {
        val intent = Intent().apply {
            action = "native_filter"
            putExtra("groupId", filter.groupId)
            putExtra("sectorId", filter.sectorId)
            putExtra("title", filter.name)
            // Inside apply, intent is the activity's launching intent, not the new one, so
            // close_detail from start is copied into the result and defaults to false.
            intent?.extras?.run {
                putExtra("close_detail", getBoolean("close_detail", false))
            }
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun loadFromIntent() {
        val groupId: String? = intent.getStringExtra("groupId")
        val sectorId: String? = intent.getStringExtra("sectorId")
        // Both values may be null when the caller passed none.
        presenter.setSelection(groupId, sectorId)
    }

    override fun attachBaseContext(base: Context) {
        // Applies the locale from app resources before the base context is attached, so every
        // string the activity loads uses it.
        base.setLocale(base.getString(AppStrings.localeLanguage), base.getString(AppStrings.countryLocale))
        super.attachBaseContext(base)
    }

    private fun createPresenter() {
        presenter = FiltersPresenter(this, get<AnalyticsUtils>())
    }

    private fun setupRecyclerViews() {
        binding?.run {
            val linearLayoutManager = LinearLayoutManager(this@FiltersActivity)
            this.suggestionsList.layoutManager = linearLayoutManager
            this.resultsList.layoutManager = LinearLayoutManager(this@FiltersActivity)
            // Both lists use a vertical LinearLayoutManager, so this orientation also fits
            // resultsList, the only list that gets the divider.
            val dividerItemDecoration = DividerItemDecoration(this@FiltersActivity, linearLayoutManager.orientation)
            drawable(DrawableResIds.listDivider)?.let {
                dividerItemDecoration.setDrawable(it)
            }
            resultsList.addItemDecoration(dividerItemDecoration)
            resultsList.hideKeyboardOnScroll(searchInput)
        }
    }

    override fun showFilterGroups(list: List<FilterGroupModel>) {
        try {
            presenter.run {
                @Suppress("NestedBlockDepth")
                FilterGroupAdapter(this, list.toMutableList()).apply {
                    this@FiltersActivity.binding?.suggestionsList?.let {
                        it.adapter = this.apply { notifyDataSetChanged() }
                    }
                    // getGroupId is read as an index into the groups. A value such as "2" selects
                    // the third group, and a non-numeric one throws in toInt, which the catch
                    // below prints.
                    if (!this@run.getGroupId().isNullOrEmpty()) {
                        (this@run.getGroupId()?.toInt() ?: -1).let { groupIndex -> if (groupIndex >= 0) selectGroup(groupIndex) }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun setupTabs() {
        binding?.run {
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The tab at position 1 opens the vendor panel and raises the keyboard; the
                    // categories' tab hides the panel, as hideVendorsPanel does. Reselecting or
                    // leaving a tab does nothing here.
                    if (tab.position == 1) {
                        // Raising the keyboard here puts the user straight into the search field
                        // when they switch to the vendor tab.
                        container.visible()
                        this@FiltersActivity.showKeyboard(searchInput)
                    } else {
                        container.gone()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) { }
                override fun onTabReselected(tab: TabLayout.Tab) { }
            })
        }
    }

    override fun showVendorsList(reset: Boolean, list: List<Provider.Vendor>) {
        binding?.run {
            // Reverses searchVendors: once results arrive, the spinner is hidden and the logo
            // comes back.
            logo.visible()
            progress.gone()
            resultsList.apply {
                // A new adapter is built for each result list, and reset is passed on to it
                // unchanged.
                adapter = VendorAdapter(
                    presenter = presenter, vendors = list.toMutableList(), reset = reset,
                    noCoincidencesText = getString(AppStrings.noCoincidencesText)
                ).apply {
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun setupSearch() {
        binding?.run {
            logo.visible()
            progress.gone()
            // Tints the spinner with loadingTint, keeping only its shape (SRC_IN).
            progress.indeterminateDrawable.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(root.context.color(ColorResIds.loadingTint), BlendModeCompat.SRC_IN)
            )
            searchInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                    true
                } else {
                    false
                }
            }

            searchInput.onBackPressedWhenKeyboardIsShown = {
                hideKeyboard()
            }

            fun searchVendors(text: CharSequence) {
                binding?.run {
                    // Swaps the logo for the spinner until showVendorsList is called.
                    logo.gone()
                    progress.visible()
                }
                presenter.loadVendorGroup(text.toString())
            }

            searchInput.addTextChangedListener(object : TextWatcher {

                // Debounces the search while the user is typing
                override fun afterTextChanged(s: Editable) {
                    // Each edit cancels the search still waiting and schedules a new one 50 ms
                    // later. Typing "a" then "b" within 50 ms sends a single search for "ab". The
                    // Editable is read when the Runnable runs, so it carries the latest text.
                    pendingSearch?.run { handler.removeCallbacks(this) }
                    pendingSearch = Runnable {
                        searchVendors(s)
                    }.also {
                        handler.postDelayed(it, 50)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) { }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) { }


            })

            // Returning false leaves every key event to the field's default handling.
            searchInput.setOnKeyListener { _, _, _ ->
                false
            }
        }
    }

    override fun showError(noInternet: Boolean, trackingInfo: String) {
        connectionErrorView.showError(noInternet, trackingInfo)
        binding?.toolbar?.run {
            // The error view is shown first, then the toolbar title is changed to the
            // connection-error or general-error title.
            title = getString(if (noInternet) AppStrings.ConnectionErrorTitle else AppStrings.GeneralErrorTitle)
        }
    }

    private fun initViews() {
        setupRecyclerViews()
        setupSearch()
        setupToolbar()
        setupTabs()
    }

    /**
     * Unlike hideVendorsPanel, this also clears the query and shows an empty list with reset set
     * to true. Setting the text fires the watcher, which schedules a search with the empty text.
     */
    private fun closeVendors() {
        binding?.run {
            this@FiltersActivity.hideKeyboard(searchInput)
            tabs.getTabAt(0)?.select()
            container.gone()
            searchInput.setText(null)
            showVendorsList(true, emptyList())
        }
    }

    private fun hideVendorsPanel() {
        binding?.tabs?.getTabAt(0)?.select()
        binding?.container?.gone()
    }

    private fun setupVendorsClick() {
        binding?.container?.setOnClickListener {
            hideVendorsPanel()
        }
    }

    fun setRoots(rootView: ViewGroup, overviewsLayer: FrameLayout) {
        this.rootView = rootView
        this.overviewsLayer = overviewsLayer
    }

    override fun onBackPressed() {
        // Back first closes an open vendor panel, and only leaves the activity when the panel is
        // already gone.
        if (binding?.container?.visibility == View.VISIBLE) {
            closeVendors()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun start(
            context: Activity,
            groupId: String?,
            sectorId: String?,
            title: String?,
            closeDetail: Boolean
        ) {
            // Starts the activity for a result under request code 11111, so openVendor and
            // applyFilter answer the caller through setResult.
            context.startActivityForResult(
                Intent(context, FiltersActivity::class.java).apply {
                    putExtra("groupId", groupId)
                    putExtra("sectorId", sectorId)
                    putExtra("title", title)
                    putExtra("close_detail", closeDetail)
                },
                11111
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityFiltersBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // The overlay layer has to be stored before connectionErrorView or showLoading can
            // attach views to it.
            setRoots(root, this.fragmentContainer)
            binding = this
            setupVendorsClick()
            // presenter is lateinit, so it must exist before initViews and loadFromIntent use it,
            // or those calls throw.
            createPresenter()
            initViews()
            loadFromIntent()
        }
        // Runs after setSelection, so the presenter already holds the intent's selection when the
        // filters load.
        presenter.loadFilters(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view after super.onDestroy, so the presenter stops calling back into this
        // activity once it is finished.
        presenter.detachView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onFiltersShown() {
        // Hides the error overlay, creating it first if no error has occurred yet, and puts back
        // the title that showError may have replaced.
        connectionErrorView.hide()
        binding?.toolbar?.title = getString(AppStrings.filtersTitle)
    }

    override fun hideLoading() {
        viewLoading?.gone()
    }

    override fun showLoading() {
        if (viewLoading == null) {
            viewLoading = CorporateLoadingView(this).apply {
                overviewsLayer?.addView(this)
            }
        }
        viewLoading?.visible()
    }

    private fun setupToolbar() {
        binding?.run {
            toolbar.run {
                title = getString(AppStrings.filtersTitle)
                setNavigationOnClickListener {
                    finish()
                }
                setOnClickListener {
                    // Tapping the toolbar scrolls the filter groups back to the top.
                    suggestionsList.smoothScrollToPosition(0)
                }
            }

            secondaryToolbar.setNavigationOnClickListener {
                // The secondary toolbar's navigation button closes only the vendor panel, not the
                // activity.
                closeVendors()
            }
        }
    }
}
