/*
 * Builds an expanded vendor-filter screen: filter groups in a sticky-header list, plus a dropdown
 * panel holding a searchable city list that fades in and out. newInstance stores a query map, a
 * broad-search string and a city in fields. onViewCreated hands these to FiltersViewModel before
 * calling initialize, then observes its LiveData. The observers build or refresh the filter
 * adapter, toggle the loading and error views, restyle a tapped checkbox with its title, and drive
 * the city panel. The binding is nullable and cleared when the view goes, so every view access
 * uses safe calls.
 */
package net.wellavik.launcher.presentation.vendors.filters.expanded

import vendors.adapter.VendorBrowserAdapter as CityListAdapter
import vendors.adapter.VendorListAdapter
import android.animation.Animator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.showKeyboard
import app.binding.CorporateListBinding
import app.filters.FiltersViewModel
import app.homescreen.BaseFilterFragment
import app.homescreen.HomeScreenViewModel
import java.util.Queue
import net.wellavik.data.network.models.vendors.ProvidersCity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.gesture.BindingVariables
import app.gesture.ColorRes
import app.gesture.DimenRes
import app.gesture.StringRes
import androidx.core.widget.TextViewCompat as ViewUtils

class VendorFiltersExpandedFragment : BaseFilterFragment<FiltersViewModel>() {
    val viewModel by viewModel<FiltersViewModel>()
    private val sharedViewModel by sharedViewModel<HomeScreenViewModel>()
    private var binding: CorporateListBinding? = null
    override fun getLayoutId() = DimenRes.fragmentVendorFiltersExpanded
    /**
     * Maps data-binding variable ids to the view models that fill them, so the layout can reach
     * both the screen's model and the activity-scoped home model.
     */
    override fun getViewModelsByViewId(): Map<Int, ViewModel> =
            mapOf(
                BindingVariables.viewModel to viewModel,
                BindingVariables.sharedViewModel to sharedViewModel
            )

    // Creates the adapter on the first update, afterwards only refreshes it
    private fun refreshAdapter(queue: Queue<*>) {
        when (binding?.recyclerView?.adapter) {
            // A new view's RecyclerView starts without an adapter, so the layout manager and
            // adapter are installed once per view; later emissions only redraw.
            null -> setupAdapter()
            else -> binding?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    private fun observeViewModel(): FiltersViewModel {
        // All three values must be assigned before initialize(), which is called next and may read
        // them.
        viewModel.filterParams = queryParams
        viewModel.zoneId = broadSearch
        viewModel.city = city
        viewModel.initialize()
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added afresh for each new view.
        viewModel.filterGroups.observe(viewLifecycleOwner, Observer { refreshAdapter(it) })
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { binding?.loadingView?.isVisible = it })
        // The emitted triple is read as selected flag, checkbox and title, in that order.
        viewModel.checkBoxState.observe(viewLifecycleOwner, Observer { updateFilterItem(it.first, it.second, it.third) })
        viewModel.cityFilterActive.observe(
            viewLifecycleOwner,
            Observer { active ->
                when (active) {
                    // A null state is ignored, so the panel keeps whatever fade it already has.
                    null -> return@Observer
                    false -> fadeOutPanel()
                    true -> {
                        fadeInPanel()
                        // The keyboard opens on the search field as the panel starts fading in.
                        binding?.vendorBrowser?.searchInput?.let { input ->
                            input.context?.showKeyboard(input)
                        }
                    }
                }
            }
        )
        viewModel.loadingError.observe(
            viewLifecycleOwner,
            Observer { error ->
                binding?.layout?.isVisible = error
            }
        )
        return viewModel
    }

    private fun updateFilterItem(
        itemSelected: Boolean,
        checkBox: CheckBox,
        title: TextView
    ) {
        // Checking an item closes any open keyboard first.
        context?.hideKeyboard()
        checkBox.isChecked = itemSelected
        if (itemSelected) {
            ViewUtils.setTextAppearance(title, StringRes.selectedText)
        } else {
            ViewUtils.setTextAppearance(title, StringRes.unselectedText)
        }
        // setTextAppearance applies the style's attributes, so size and colour are set afterwards
        // and stay 17sp with the filter-title colour whatever the selection.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        // Without a context the colour step is skipped and the method returns early.
        title.setTextColor(context?.color(ColorRes.filterTitle) ?: return)
    }

    private fun setupAdapter() =
        binding?.recyclerView?.apply {
            // The list's size is declared fixed, so its own content changes don't trigger a new
            // layout pass of the RecyclerView.
            setHasFixedSize(true)
            // The sticky-header manager keeps each group header pinned while its items scroll.
            layoutManager = StickyHeadersLinearLayoutManager<VendorListAdapter>(activity, LinearLayoutManager.VERTICAL, false)
            adapter = VendorListAdapter(viewModel.filterGroups, viewModel, this@VendorFiltersExpandedFragment)
            hideKeyboardOnScroll()
        }

    private fun setupCityRecycler() =
        binding?.vendorBrowser?.itemList?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = CityListAdapter(viewModel.vendors, this@VendorFiltersExpandedFragment, viewModel)
                .also { it.observeLifecycle(this@VendorFiltersExpandedFragment) }
            // Scrolling the city list hides the keyboard that the search field opened.
            hideKeyboardOnScroll(binding?.vendorBrowser?.searchInput)
        }

    private fun fadeOutPanel() {
        binding?.vendorBrowser?.dropdownContainer?.run {
            // The fade runs only from full opacity; a panel that is mid-fade or already hidden is
            // left alone.
            if (this.alpha == 1f) {
                this@VendorFiltersExpandedFragment.context?.hideKeyboard()
                this.alpha = 1f
                animate()
                    .alpha(0f)
                    .setDuration(150L)
                    .setListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationEnd(animator: Animator) {
                                // The panel becomes GONE only when the 150 ms fade ends, so it
                                // leaves the layout after it is invisible.
                                this@run.visibility = View.GONE
                            }

                            override fun onAnimationCancel(animator: Animator) = Unit
                            override fun onAnimationStart(animator: Animator) = Unit
                        }
                    )
            }
        }
    }

    private fun fadeInPanel() {
        binding?.vendorBrowser?.dropdownContainer?.run {
            // The fade starts only from alpha 0, which covers a panel hidden by fadeOutPanel
            // (alpha 0, GONE).
            if (this.alpha == 0f) {
                this@VendorFiltersExpandedFragment.context?.hideKeyboard()
                this.alpha = 0f
                animate()
                    .alpha(1f)
                    .setDuration(300L)
                    .setListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animator: Animator) = Unit
                            override fun onAnimationEnd(animator: Animator) = Unit
                            override fun onAnimationCancel(animator: Animator) = Unit
                            override fun onAnimationStart(animator: Animator) {
                                // Visibility is restored at the start so the 0 to 1 fade over 300
                                // ms can be seen.
                                this@run.visibility = View.VISIBLE
                            }
                        }
                    )
            }
        }
    }

    /**
     * These three are set only through newInstance.
     */
    private var queryParams: HashMap<String, String>? = null
    private var broadSearch: String? = null
    private var city: ProvidersCity? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        CorporateListBinding.inflate(inflater, container, false).apply {
            // The binding is kept before the root is returned, so the later setup in onViewCreated
            // can reach it.
            binding = this
            // The layout's one variable, bound as BaseFilterFragment's onCreateView binds it.
            setVariable(BindingVariables.viewModel, this@VendorFiltersExpandedFragment.viewModel)
            lifecycleOwner = this@VendorFiltersExpandedFragment.viewLifecycleOwner
        }.root

    /**
     * The binding is cleared in onDestroyView, so it never points at a destroyed view.
     */
    override fun onDestroyView() {
        // Clearing before super means the observers' and animation listeners' safe calls find null
        // rather than the old views.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set up and observed first; the city list is built after it.
        observeViewModel()
        setupCityRecycler()
    }

    companion object {
        /**
         * Creates the fragment and sets its query map, broad-search string and city fields
         * directly on the instance.
         */
        fun newInstance(
            query: HashMap<String, String>?,
            isBroadSearch: String?,
            city: ProvidersCity?
        ): VendorFiltersExpandedFragment =
            VendorFiltersExpandedFragment().apply {
                queryParams = query
                broadSearch = isBroadSearch
                this.city = city
            }
    }
}
