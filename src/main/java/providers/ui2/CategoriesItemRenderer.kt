/*
 * Binds one list row that can show a collapsible top search input, a category row with an expand
 * arrow, or a bottom search input, and switches which of the three layouts is visible for each
 * item. bind picks the layout and its binding. Both inputs share one suggestion adapter, one
 * main-thread debounce handler and one pending runnable, and pass typed text to the presenter's
 * startSearch along with this renderer. Suggestions handed to onSuggestionsLoaded fill the adapter
 * for whichever input has focus. A skip flag is set before each input is set up, so the first
 * debounced change only re-enables autocomplete.
 */
package providers.ui2

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravatec.android.lib.android.extensions.getResourceIdFromMipmap
import com.bravatec.android.lib.android.extensions.statusBarHeight
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.group.model.ExpandableGroup
import net.wellavik.launcher.presentation.core.view.InstantAutoComplete
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import resources.AppStrings
import resources.DimenRes
import res.ResourceIds
import providers.ui.ProvidersSearchView
import providers.ui.SuggestSearchListener
import app.ui.group.SearchBox
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

/**
 * Renders the three item types of the categories list:
 *  - TOP_SEARCH_BOX    (collapsible top search input)
 *  - category row
 *  - BOTTOM_SEARCH_BOX (bottom search input)
 */
class CategoriesItemRenderer(
    private val categoriesPresenter: ProvidersSearchView?,
    private val view: View,
    private val isNativeVendorWithSpotlightsCatalog: Boolean
) : SuggestSearchListener {

    // ── Top search box ────────────────────────────────────────────────────────

    private var topSearchLayout: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var linkView: TextView? = null
    private var divider: View? = null
    /**
     * There is no separate expanded flag: this input's visibility is the expanded state. VISIBLE
     * means shown, and both toggleExpanded and bindTopSearchBox read it.
     */
    private var topSearchInput: InstantAutoComplete? = null
    private var broadSearchButton: TextView? = null

    // ── Category row ──────────────────────────────────────────────────────────

    private var categoryLayout: ConstraintLayout? = null
    private var expandArrow: ImageView? = null

    // ── Bottom search box ─────────────────────────────────────────────────────

    private var bottomSearchLayout: ConstraintLayout? = null
    /**
     * Its id is set as the bottom input's dropdown anchor just before the dropdown opens.
     */
    private var dropDownAnchor: View? = null
    private var bottomSearchInput: InstantAutoComplete? = null

    // ── State ─────────────────────────────────────────────────────────────────

    private var onExpandChanged: ((expand: Boolean) -> Unit)? = null

    /** Skips the first text-change search after the top box is bound */
    private var searchSkipped = false

    /** Skips the first text-change search after the bottom box is bound */
    private var bottomSkipFlag = false

    /** Main-thread handler used to debounce text changes */
    private val handler = Handler(Looper.getMainLooper())

    /** Pending debounced text callback, cancelled when text changes again */
    private var pendingSearch: Runnable? = null

    /**
     * Both inputs share this adapter, so suggestions set for one input replace the list the other
     * would show. It is built with the presenter and this renderer.
     */
    private val suggestAdapter: SuggestAdapter = SuggestAdapter(categoriesPresenter, this, view.context)

    init {
        // Views are looked up once, when the renderer is built. bindViews can be called again with
        // another hierarchy, but bindCategory and the resource lookups keep using the
        // constructor's view.
        bindViews(view)
    }

    // ── View wiring ───────────────────────────────────────────────────────────

    fun bindViews(view: View) {
        // These lookups fill nullable fields, and the code below reaches every field through safe
        // calls, so a layout without one of these views is tolerated.
        topSearchLayout    = view.findViewById(ResourceIds.topSearchLayout)
        titleView          = view.findViewById(ResourceIds.searchTitle)
        linkView           = view.findViewById(ResourceIds.searchLink)
        divider            = view.findViewById(ResourceIds.searchDivider)
        topSearchInput     = view.findViewById(ResourceIds.topSearchInput)
        broadSearchButton  = view.findViewById(ResourceIds.topBroadSearchButton)
        broadSearchButton?.setOnClickListener { v -> onTopBroadSearchClick(v) }

        categoryLayout     = view.findViewById(ResourceIds.categoryLayout)
        expandArrow        = view.findViewById(ResourceIds.expandArrow)

        bottomSearchLayout = view.findViewById(ResourceIds.bottomSearchLayout)
        dropDownAnchor     = view.findViewById(ResourceIds.dropDownAnchor)
        bottomSearchInput  = view.findViewById(ResourceIds.bottomSearchInput)
        // This lookup is dereferenced directly, unlike those above, so the layout must contain the
        // bottom broad search button.
        view.findViewById<View>(ResourceIds.bottomBroadSearchButton)
            .setOnClickListener { v -> onBottomBroadSearchClick(v) }
    }

    // ── Item binding ──────────────────────────────────────────────────────────

    fun bind(category: ExpandableGroup) {
        // Each branch first shows its own layout, which hides the other two, and then binds it.
        // Any type other than the two search boxes is treated as a category row.
        if (ExpandableGroup.Type.TOP_SEARCH_BOX == category.type) {
            showTopSearchBox()
            bindTopSearchBox(category)
            // For search-box rows, taps on the row itself do nothing.
            view.setOnClickListener(null)
        } else if (ExpandableGroup.Type.BOTTOM_SEARCH_BOX == category.type) {
            showBottomSearchBox()
            bindBottomSearchBox()
            view.setOnClickListener(null)
        } else {
            showCategoryList()
            bindCategory(category)
        }
    }

    // ── Top search box binding ────────────────────────────────────────────────

    /**
     * Binds the top collapsible search box (shown/hidden by the link).
     */
    fun bindTopSearchBox(item: ExpandableGroup?) {
        item?.let {
            try {
                // Set before setupTopSearchInput, so the first debounced text change only
                // re-enables autocomplete instead of searching. One such change is the setText of
                // the presenter's text at the end of setup.
                searchSkipped = true

                // Bind title
                titleView?.let { tv ->
                    tv.setText(
                        if (isNativeVendorWithSpotlightsCatalog) view.resources.getText(AppStrings.spotlightsSearchTitle)
                        else view.resources.getText(AppStrings.searchTitle)
                    )
                }

                // Bind link / show-hide toggle
                linkView?.let { lv ->
                    val isCollapsed = topSearchInput?.visibility == View.GONE
                    // The label depends on the input's current visibility. Only GONE counts as
                    // collapsed and offers "show". INVISIBLE, VISIBLE or a missing input all give
                    // "hide".
                    lv.text = if (isCollapsed)
                        lv.context.getText(AppStrings.showSearch)
                    else
                        lv.context.getText(AppStrings.hideSearch)
                    // The OR keeps the existing paint flags and adds the underline, so binding
                    // again leaves the flag set just once.
                    lv.paintFlags = lv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    lv.setOnClickListener { v -> onExpandClick(v) }
                }

                setupTopSearchInput()

            } catch (e: Throwable) {
                // Any failure while binding is printed and swallowed, so the row keeps whatever
                // part was already bound.
                e.printStackTrace()
            }
        }
    }

    /**
     * The clicked view is ignored; every click just flips the top box.
     */
    fun onExpandClick(view: View) = toggleExpanded()

    // ── Bottom search box binding ─────────────────────────────────────────────

    fun bindBottomSearchBox() {
        try {
            // Same role as searchSkipped, but for the bottom input's watcher, which checks it
            // before anything else.
            bottomSkipFlag = true
            setupBottomSearchInput()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // ── Category row binding ──────────────────────────────────────────────────

    fun bindCategory(category: ExpandableGroup?) {
        category?.let {
            try {
                // Unlike the other views, the category icon and title are looked up again on every
                // bind.
                val iconView   = view.findViewById<ImageView>(ResourceIds.categoryIcon)
                view.findViewById<TextView>(ResourceIds.categoryTitle).text = it.title          // label
                // The item's imageName is resolved to a mipmap resource id by name.
                iconView.setImageResource(view.context.getResourceIdFromMipmap(it.imageName))

                expandArrow?.let { arrow ->
                    if (it.items.isNullOrEmpty()) {
                        arrow.invisible()
                    } else {
                        arrow.visible()
                        // Passing true gives a zero duration, so the arrow snaps straight to 180
                        // degrees when expanded or 0 when collapsed.
                        if (it.isExpanded) rotateArrowUp(true) else rotateArrowDown(true)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // ── Arrow animations ──────────────────────────────────────────────────────

    fun rotateArrowDown(firstDrawing: Boolean) {
        // Each call starts a fresh animator from a fixed start angle, whatever the arrow's current
        // rotation. The duration is 0 for a first drawing and DURATION_ROTATION otherwise.
        expandArrow?.let { arrow ->
            ObjectAnimator
                .ofFloat(arrow, View.ROTATION, 180f, 0f)
                .setDuration(if (firstDrawing) 0L else DURATION_ROTATION)
                .start()
        }
    }

    /**
     * Mirror of rotateArrowDown: it rotates from 0 to 180 degrees.
     */
    fun rotateArrowUp(firstDrawing: Boolean) {
        expandArrow?.let { arrow ->
            ObjectAnimator
                .ofFloat(arrow, View.ROTATION, 0f, 180f)
                .setDuration(if (firstDrawing) 0L else DURATION_ROTATION)
                .start()
        }
    }

    // ── Dropdown height ───────────────────────────────────────────────────────

    /**
     * Computes the maximum dropdown height: the screen height minus the
     * status bar and the fixed layout dimensions.
     */
    fun computeDropDownHeight(): Int {
        // getDimension returns floats, so the sum is computed in floats and toInt truncates it.
        // Example: screen 2000, status bar 60, searchBoxHeight 150, header 200, overlap 50, bottom
        // bar 120. That gives 2000-60-150-150-150-120-150 = 1220. The result can be negative on
        // short screens.
        val resources  = view.resources
        val screenH    = resources.displayMetrics.heightPixels
        val statusBarH = view.context.statusBarHeight
        val h1         = resources.getDimension(DimenRes.searchBoxHeight)
        val h2         = resources.getDimension(DimenRes.searchBoxHeight)
        val h3         = resources.getDimension(DimenRes.searchBoxHeight)
        val h          = (resources.getDimension(DimenRes.headerHeight) -
                resources.getDimension(DimenRes.headerOverlap))
        val h5         = resources.getDimension(DimenRes.bottomBarHeight)
        // h6 aliases h3, so searchBoxHeight is subtracted three times: h1, h2 and h6.
        val h6         = h3

        return (screenH - statusBarH - h1 - h2 - h - h5 - h6).toInt()
    }

    // ── Search state ──────────────────────────────────────────────────────────

    /** Requests suggestions for [text] from the presenter; empty text means no filter. */
    private fun notifySearchText(text: CharSequence?) {
        // takeIf turns "" into null, so empty and null text both reach startSearch as null,
        // meaning no filter.
        categoriesPresenter?.startSearch(
            text?.toString()?.takeIf { it.isNotEmpty() },
            this
        )
    }

    /**
     * Clears the bottom input and hides the keyboard.
     */
    fun clearSearch() {
        try {
            bottomSearchInput?.apply {
                setText(null)
                clearFocus()
                dismissDropDown()
            }
            // Hiding the loading state and the keyboard happens only when there is a presenter.
            // The keyboard is hidden through the presenter's activity, if it has one.
            categoriesPresenter?.let { p ->
                p.hideLoading()
                p.getActivity()?.let {
                    it.hideKeyboard(bottomSearchInput)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** Hides the top search input, its divider and its broad search button. */
    fun hideSearchBox() {
        // onSearchStarted acts only when an input has focus. With the top input focused, it drops
        // focus and writes the presenter's text back with autocomplete disabled.
        onSearchStarted()
        topSearchInput?.let { it.gone() }
        divider?.let { it.gone() }
        broadSearchButton?.let { it.gone() }
        linkView?.text = view.resources.getText(AppStrings.showSearch)
        // Starts a 100 ms auto transition on the top layout.
        animateLayoutChange()
    }

    // ── Top input setup ────────────────────────────────────────────────────────

    fun setupTopSearchInput() {
        // If the top input is focused, this drops its focus, dropdown and keyboard. If the bottom
        // input is focused, it runs clearSearch instead.
        onSearchCleared()

        topSearchInput?.let { input ->
            input.apply {
                // Half a density-independent pixel, converted to pixels.
                dropDownVerticalOffset = 0.5f.toPx()
                isVerticalFadingEdgeEnabled = false
                setAdapter(suggestAdapter)
                // This is the maximum height; updateDropDownHeight later shrinks it to the wanted
                // height while the input has focus.
                dropDownHeight = computeDropDownHeight()

                setOnClickListener { onTopInputClick(input, it) }
                onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                    onTopInputFocusChange(input, v, hasFocus)
                }

                addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Debounce: each change cancels the pending runnable and posts a new one
                        // 50 ms later. If "a" then "ab" are typed 20 ms apart, only "ab" is
                        // applied, 50 ms after the second change. pendingSearch is shared with the
                        // bottom watcher, so typing in either input cancels the other's pending
                        // change.
                        pendingSearch?.let { this@CategoriesItemRenderer.handler.removeCallbacks(it) }
                        val r = Runnable { applyTextChange(s) }
                        this@CategoriesItemRenderer.handler.postDelayed(r, 50L)
                        pendingSearch = r
                    }
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}

                    private fun applyTextChange(s: CharSequence) {
                        val p = categoriesPresenter
                        // The order of the branches matters. First, a pending skip is consumed
                        // without searching. With no stored presenter text, only non-empty input
                        // searches. With stored text and an active search, any input searches, and
                        // empty input is sent as null. Otherwise autocomplete is just re-enabled.
                        when {
                            searchSkipped && p != null -> {
                                searchSkipped = false
                                p.setAutoCompleteEnabled(true)
                            }
                            p == null -> {
                                if (s.toString().isNotEmpty()) notifySearchText(s)
                            }
                            p.getSearchText().isNullOrEmpty() -> {
                                if (s.toString().isNotEmpty()) notifySearchText(s)
                            }
                            p.isSearchActive() -> notifySearchText(s)
                            else -> p.setAutoCompleteEnabled(true)
                        }
                    }
                })

                // Writing the presenter's text back fires this watcher, and searchSkipped absorbs
                // that change.
                categoriesPresenter?.let { setText(it.getSearchText()) }
            }
        }
    }

    // ── Bottom input setup ─────────────────────────────────────────────────────

    fun setupBottomSearchInput() {
        // Resets the bottom input, the loading state and the keyboard before the listeners are
        // attached.
        clearSearch()

        bottomSearchInput?.let { input ->
            input.apply {
                // The presenter receives the input before its adapter and listeners are
                // configured.
                categoriesPresenter?.bindAutoComplete(input)

                dropDownVerticalOffset = 0.5f.toPx()
                isVerticalFadingEdgeEnabled = false
                setAdapter(suggestAdapter)
                dropDownHeight = computeDropDownHeight()

                setOnClickListener { onBottomInputClick(input, it) }
                onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                    onBottomInputFocusChange(input, v, hasFocus)
                }

                addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        pendingSearch?.let { this@CategoriesItemRenderer.handler.removeCallbacks(it) }
                        val r = Runnable { applyTextChange(s) }
                        this@CategoriesItemRenderer.handler.postDelayed(r, 50L)
                        pendingSearch = r
                    }
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}

                    private fun applyTextChange(s: CharSequence) {
                        val p = categoriesPresenter
                        // Without a presenter nothing happens, and bottomSkipFlag stays set.
                        if (p == null) {
                            return
                        }
                        when {
                            // This first block sets the box mode. The skip case returns before any
                            // search. Non-empty text switches to LARGE. Empty text switches LARGE
                            // to SMALL and leaves other modes alone. Example: clearing "abc" while
                            // LARGE gives SMALL.
                            bottomSkipFlag -> {
                                bottomSkipFlag = false
                                p.setAutoCompleteEnabled(true)
                                return
                            }
                            s.isNotEmpty() -> {
                                p.setSearchState(SearchBox.Mode.LARGE)
                            }
                            SearchBox.Mode.LARGE == p.getSearchMode() -> {
                                p.setSearchState(SearchBox.Mode.SMALL)
                            }
                        }

                        when {
                            // With no stored presenter text, empty input closes both inputs'
                            // dropdowns instead of searching.
                            p.getSearchText().isNullOrEmpty() -> {
                                if (s.toString().isNotEmpty()) notifySearchText(s)
                                else {
                                    topSearchInput?.dismissDropDown()
                                    input.dismissDropDown()
                                }
                            }

                            p.isSearchActive()              -> notifySearchText(s)
                            else                          -> p.setAutoCompleteEnabled(true)
                        }
                    }
                })

                // The presenter text written here is absorbed by bottomSkipFlag.
                bottomSearchInput?.let { it.setText(categoriesPresenter?.getSearchText()) }
            }
        }
    }

    // ── Focus / visibility toggle ──────────────────────────────────────────────

    fun toggleExpanded() {
        // Only exactly VISIBLE counts as showing. An INVISIBLE or missing input counts as hidden,
        // so the box gets shown.
        val isShowing = if (topSearchInput?.visibility == View.VISIBLE) true else false

        if (isShowing) hideSearchBox() else showTopSearchWithCategories()
        // The callback receives the visibility from before the toggle: true means the box has just
        // been hidden.
        onExpandChanged?.invoke(isShowing)
    }

    fun showTopSearchWithCategories() {
        topSearchInput?.let { it.visible() }
        divider?.let { it.visible() }
        // The broad search button appears only when isNativeVendorWithSpotlightsCatalog is true;
        // otherwise it is GONE.
        broadSearchButton?.let { b -> b.visibleOrGone(isNativeVendorWithSpotlightsCatalog) }
        linkView?.text = view.resources.getText(AppStrings.hideSearch)
        animateLayoutChange()
    }

    fun animateLayoutChange() {
        topSearchLayout?.let { layout ->
            val transition: Transition = AutoTransition().apply { setDuration(100L) }
            TransitionManager.beginDelayedTransition(layout, transition)
        }
    }

    // ── Restore / show methods ─────────────────────────────────────────────────

    fun showCategoryList() {
        // The show methods below always leave exactly one of the three layouts visible, provided
        // all three exist.
        topSearchLayout?.let   { it.gone() }
        categoryLayout?.let    { it.visible() }
        bottomSearchLayout?.let { it.gone() }
    }

    fun showBottomSearchBox() {
        topSearchLayout?.let   { it.gone() }
        categoryLayout?.let    { it.gone() }
        bottomSearchLayout?.let { it.visible() }
    }

    fun showTopSearchBox() {
        topSearchLayout?.let   { it.visible() }
        categoryLayout?.let    { it.gone() }
        bottomSearchLayout?.let { it.gone() }
    }

    // ── SuggestSearchListener implementation ──────────────────────────────────

    override fun onSuggestionsLoaded(items: MutableList<Provider.Suggest>?, searchText: String?) {
        // Suggestions go only to the focused input, top first. If neither input has focus, the
        // adapter is not updated.
        if (topSearchInput?.hasFocus() == true) {
            try {
                suggestAdapter.setSuggestions(items)
                val isActive = categoriesPresenter?.isSearchActive() ?: false
                // The dropdown opens when a search is active or searchText is null or empty.
                // Otherwise the adapter is updated but the dropdown stays closed.
                if (isActive || searchText.isNullOrEmpty()) topSearchInput?.showDropDown()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else if (bottomSearchInput?.hasFocus() == true) {
            showBottomSuggestions(items, searchText)
        }
    }

    fun showBottomSuggestions(items: MutableList<Provider.Suggest>?, searchText: String?) {
        try {
            suggestAdapter.setSuggestions(items)
            bottomSearchInput?.let { input ->
                when {
                    // Empty bottom text closes the dropdown even though the adapter has just been
                    // updated.
                    input.text.length == 0 -> input.dismissDropDown()
                    else -> {
                        val isActive = categoriesPresenter?.isSearchActive() ?: false
                        if (isActive || searchText.isNullOrEmpty()) {
                            // The dropdown is anchored to dropDownAnchor by id, and focus is
                            // requested before it is shown.
                            dropDownAnchor?.let { input.dropDownAnchor = it.id }
                            input.requestFocus()
                            input.showDropDown()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onSearchStarted() {
        // Top focus: clears focus, dropdown and keyboard, then restores the presenter's text.
        // Bottom focus: clearSearch, then the same restore. Without focus, nothing happens.
        if (topSearchInput?.hasFocus() == true) {
            onSearchCleared()
            restoreTopText()
        } else if (bottomSearchInput?.hasFocus() == true) {
            clearSearch()
            restoreBottomText()
        }
    }

    override fun onSearchCleared() {
        if (topSearchInput?.hasFocus() == true) {
            try {
                topSearchInput?.let { input ->
                    input.clearFocus()
                    input.dismissDropDown()
                    categoriesPresenter?.getActivity()?.let { it.hideKeyboard(input) }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else if (bottomSearchInput?.hasFocus() == true) {
            clearSearch()
        }
    }

    /**
     * True only while one of the two inputs holds focus.
     */
    override fun isSearchEnabled(): Boolean =
        if (topSearchInput?.hasFocus() == true) {
            topSearchInput?.hasFocus() ?: false
        } else if (bottomSearchInput?.hasFocus() == true) {
            bottomSearchInput?.hasFocus() ?: false
        } else {
            false
        }

    // ── Text restore helpers ───────────────────────────────────────────────────

    fun restoreTopText() {
        // Autocomplete is disabled before the presenter text is written back. The debounced
        // watcher can turn it on again through its fallback branches.
        categoriesPresenter?.let { p ->
            p.setAutoCompleteEnabled(false)
            topSearchInput?.setText(p.getSearchText())
        }
    }

    fun restoreBottomText() {
        categoriesPresenter?.let { p ->
            p.setAutoCompleteEnabled(false)
            bottomSearchInput?.setText(p.getSearchText())
        }
    }

    // ── Event handlers ─────────────────────────────────────────────────────────

    private fun onTopInputClick(input: InstantAutoComplete, v: View) {
        val p = categoriesPresenter
        // A tap reopens the dropdown only while a search is active.
        if (p != null && p.isSearchActive()) input.showDropDown()
    }

    private fun onTopInputFocusChange(input: InstantAutoComplete, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // On focus it logs an analytics event, shows loading and schedules showEmptyState
            // after 500 ms. That schedule uses its own handler, so text changes and losing focus
            // do not cancel it.
            FirebaseAnalytics.getInstance(v.context)
                .logEvent("categories_list_search_box_top", null)
            categoriesPresenter?.showLoading()
            Handler(Looper.getMainLooper()).postDelayed({ categoriesPresenter?.showEmptyState() }, 500L)
            // Empty text, or an active search, asks for unfiltered suggestions. Only non-empty
            // text with no active search filters: typing "tax" with no search active sends "tax".
            if (input.text.toString().isEmpty()) notifySearchText(null)
            else if (categoriesPresenter?.isSearchActive() == true) notifySearchText(null)
            else notifySearchText(input.text.toString())
        } else {
            // Losing focus shows the empty state at once.
            categoriesPresenter?.showEmptyState()
        }
    }

    private fun onBottomInputClick(input: InstantAutoComplete, v: View) {
        categoriesPresenter?.let { p ->
            if (p.isSearchActive()) {
                dropDownAnchor?.let { input.dropDownAnchor = it.id }
                input.showDropDown()
            }
        }
    }

    private fun onBottomInputFocusChange(input: InstantAutoComplete, v: View, hasFocus: Boolean) {
        // Autocomplete is enabled exactly while the bottom input has focus.
        categoriesPresenter?.setAutoCompleteEnabled(hasFocus)
        if (hasFocus) {
            FirebaseAnalytics.getInstance(v.context)
                .logEvent("categories_list_search_box_bottom", null)
            categoriesPresenter?.let { p ->
                p.showLoading()
                Handler(Looper.getMainLooper()).postDelayed({ dismissPresenterDropDown(p) }, 500L)
                // This reverses the top input's rule: non-empty text is sent only while a search
                // is active, and null otherwise. For example, "tax" is sent only during an active
                // search.
                if (input.text.toString().isEmpty()) notifySearchText(null)
                else {
                    val q = input.text.toString()
                    if (p.isSearchActive()) notifySearchText(q) else notifySearchText(null)
                }
            }
        } else {
            categoriesPresenter?.let { p ->
                p.showEmptyState()
                // Losing focus resets the box mode to NORMAL after showing the empty state.
                p.setSearchState(SearchBox.Mode.NORMAL)
            }
        }
    }

    /**
     * Calls showEmptyState; it is scheduled 500 ms after the bottom input gains focus.
     */
    private fun dismissPresenterDropDown(presenter: ProvidersSearchView) = presenter.showEmptyState()

    /**
     * Each broad search button submits the current text of its own input.
     */
    private fun onTopBroadSearchClick(v: View)    = submitBroadSearch(topSearchInput?.text.toString())
    private fun onBottomBroadSearchClick(v: View) = submitBroadSearch(bottomSearchInput?.text.toString())

    fun submitBroadSearch(broadSearch: String) {
        // Empty text shows the search results; any other text opens a broad search, so "tax" calls
        // openBroadSearch("tax").
        categoriesPresenter?.let { if (broadSearch.isEmpty()) it.showSearchResults() else it.openBroadSearch(broadSearch) }
    }

    // ── Drop-down height update ────────────────────────────────────────────────

    fun updateDropDownHeight(height: Int) {
        // Only the focused input is resized, capped at computeDropDownHeight. With a cap of 1220,
        // a request of 1500 gives 1220 and a request of 800 gives 800.
        if (topSearchInput?.hasFocus() == true) {
            val max = computeDropDownHeight()
            topSearchInput?.dropDownHeight = if (height >= max) max else height
        } else if (bottomSearchInput?.hasFocus() == true) {
            val max = computeDropDownHeight()
            bottomSearchInput?.dropDownHeight = if (height >= max) max else height
        }
    }

    /** Sets the callback invoked after the top search box is shown or hidden. */
    fun setOnExpandChanged(listener: ((expand: Boolean) -> Unit)?) {
        // Replaces any earlier listener; null removes it.
        onExpandChanged = listener
    }

    companion object {
        /**
         * Milliseconds for arrow rotations that are not first drawings.
         */
        private const val DURATION_ROTATION = 300L
    }
}
