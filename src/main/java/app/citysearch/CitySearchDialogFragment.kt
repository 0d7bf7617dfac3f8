/*
 * Shows a dialog where the user searches for a city within one country and picks one. Each edit of
 * the input field is passed to the view model's search. The fragment observes the view model's
 * state: a loading state shows the progress bar, and content that holds cities replaces the
 * adapter's items. Tapping a city calls the selection listener and then dismisses, which also
 * calls the dismiss listener. Instances should come from newInstance, which stores the country id
 * in the arguments; the two listeners are kept only in fields.
 */
package app.citysearch

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.accessibility.extensions.addAccessibilityTitle
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.android.extensions.closeKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.hideKeyboardWhenTapOutside
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import app.citysearch.binding.CitySearchBinding
import app.citysearch2.CityAdapter
import app.city.search.CitySearchContract
import app.city.search.CitySearchViewModel
import app.dialog2.ToolbarDialogFragment
import app.res2.StringIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.wellavik.planner.features.city_search.models.City
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CitySearchDialogFragment : ToolbarDialogFragment() {

    private var citySelectedListener: ((City) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through a null check and
     * does nothing while no view exists.
     */
    private var binding: CitySearchBinding? = null

    val presenter: CityAdapter by inject()
    /**
     * The country id is passed to the view model as a constructor parameter; it is null if the
     * arguments lack the key.
     */
    val viewModel: CitySearchContract by viewModel<CitySearchViewModel> {
        parametersOf(countryId)
    }
    private val countryId: String? by lazy {
        arguments?.getString(KEY_COUNTRY_ID)
    }

    /**
     * Lazy, so it reads the binding once, on first access, and keeps that value for the rest of
     * the fragment's life.
     */
    private val appBar: AppBarLayout? by lazy {
        binding?.appBarLayout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CitySearchBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The keyboard is closed and the caller is notified before the base class finishes dismissing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        context?.closeKeyboard()
        dismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up before observing, so the first state already has a list
        // to fill.
        binding?.let { setupViews(it) }
        observeState()
    }

    override fun getAppBarLayout(): AppBarLayout? = appBar

    override fun shouldExpandAppBar(): Boolean {
        return false
    }

    private fun observeState() {
        viewModel.getViewState().observe(this) { onStateChanged(it) }
    }

    private fun onStateChanged(state: ViewState) {
        // Only the loading state shows the progress bar; any other state hides it.
        binding?.progress?.visibleOrGone(state is ViewState.Loading)
        if (state is ViewState.Content<*>) {
            showContent(state)
        }
    }

    private fun showContent(content: ViewState.Content<*>) {
        // Content that is not a list returns early and leaves the shown cities unchanged; non-City
        // elements are dropped, so a list holding two cities and one string shows two rows.
        val cities = (content.value as? List<*>)?.filterIsInstance<City>() ?: return
        presenter.replace(cities)
        binding?.list?.playAccessibilityIfEmpty(cities.isEmpty())
    }

    /**
     * Only an empty result is announced, after a 500 ms delay on the main thread, in a coroutine
     * bound to the fragment's lifecycle.
     */
    fun RecyclerView.playAccessibilityIfEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                delay(500L)
                playAccessibilitySpeaker(getString(StringIds.emptyResultsAnnouncement))
            }
        }
    }

    fun setupViews(binding: CitySearchBinding) {
        val handlerBack = { dismiss() }
        setupToolbar(
            binding.toolbar,
            title = getString(StringIds.toolbarTitle),
            onBackClick = handlerBack
        )

        context?.showKeyboard(binding.input)
        context?.hideKeyboardWhenTapOutside(binding.root)

        // Every edit, including clearing the field, triggers a search with the full current text.
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No operation
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No operation
            }
        })
        binding.list.apply {
            // The listener runs before dismiss, so after a selection the dismiss listener is
            // called as well.
            presenter.onItemClick = {
                citySelectedListener?.invoke(it)
                dismiss()
            }
            adapter = presenter
            hideKeyboardOnScroll(binding.input)
        }

        addAccessibilityTitle(getString(StringIds.accessibilityTitle))
    }

    companion object {

        private const val KEY_COUNTRY_ID = "countryId"

        /**
         * The country id goes into the arguments bundle, while the optional callbacks are set as
         * fields on the new instance.
         */
        fun newInstance(
            countryId: String,
            onCitySelected: ((City) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): CitySearchDialogFragment {
            return CitySearchDialogFragment().apply {
                arguments = bundleOf(KEY_COUNTRY_ID to countryId)
                citySelectedListener = onCitySelected
                dismissListener = onDismiss
            }
        }
    }
}
