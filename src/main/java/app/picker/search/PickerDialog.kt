/*
 * Shows a searchable list dialog. Each non-empty query typed into the input goes to a search view
 * model, and that model's ViewState results fill a list adapter. Clicking an item reports its
 * position through onItemSelected. The view model is either built locally from the supplied items
 * or resolved from Koin by the name stored in the companion before construction, and the adapter
 * is the caller's or an injected default. Observation starts in onViewCreated and ends in
 * onDestroyView, which also calls the view model's onCleared.
 */
package app.picker.search

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.itemlist.BaseListAdapter
import app.res2.StyleIds
import app.search.TaskSearchContract
import app.search.TaskSearchViewModel
import app.ui.binding2.SearchListBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.hideKeyboardOnScroll
import com.bravatec.android.lib.android.extensions.showKeyboard
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.libraries.base.classes.ViewState
import list.model.ItemsHolder
import list.model.ListItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class PickerDialog : DialogFragment() {

    companion object {
        /**
         * This is static and shared by all instances, and create writes it just before
         * constructing, so each dialog keeps the value in effect at its own construction through
         * activeInjectionName.
         */
        var injectionName: String = ""

        fun create(
            customViewModelInjectionName: String = "",
            placeholder: String,
            items: List<ListItem>,
            itemContentAction: String? = null,
            onDismiss: (() -> Unit)? = null
        ): PickerDialog {
            // This must run before PickerDialog() below, because activeInjectionName reads
            // injectionName while the instance is being constructed.
            injectionName = customViewModelInjectionName
            val dialog = PickerDialog()
            dialog.placeholder = placeholder
            dialog.items = items
            dialog.itemContentAction = itemContentAction
            dialog.onDismiss = onDismiss
            return dialog
        }
    }

    private var binding: SearchListBinding? = null

    private var placeholder = ""
    private var itemContentAction: String? = null
    var onItemSelected: ((position: Int) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var adapter: BaseListAdapter? = null
    private var items: List<ListItem> = emptyList()
    var searchText: String = ""
    private var firstUpdate = true
    private val activeInjectionName: String = injectionName
    /**
     * The lambda runs only when the view model is first requested, after create has assigned
     * items, and passes them sorted by title, so titles C, A, B arrive as A, B, C.
     */
    private val localViewModel: TaskSearchContract by viewModel<TaskSearchViewModel> {
        parametersOf(items.sortedBy { it.title })
    }
    /**
     * Resolved on first access only, using the injection name captured when this dialog was
     * constructed.
     */
    private val injectedViewModel: TaskSearchContract by inject(named(activeInjectionName))

    private val defaultAdapter: BaseListAdapter by inject()

    private fun getAdapterOrDefault() = adapter ?: defaultAdapter

    // A named injection takes precedence over the locally created view model.
    fun getActiveViewModel(): TaskSearchContract {
        return when {
            // An empty name, which is create's default, selects the view model built from the
            // dialog's own items.
            activeInjectionName.isEmpty() -> localViewModel
            else -> injectedViewModel
        }
    }

    /**
     * The same Observer instance is registered in observeViewState and passed to removeObserver in
     * onDestroyView, so removal matches the registration.
     */
    private val viewStateObserver: Observer<ViewState> by lazy {
        Observer<ViewState> { viewState ->
            when (viewState) {
                is ViewState.Content<*> -> handleContent(viewState)
                is ViewState.Error<*> -> handleError(viewState)
                else -> Unit
            }
        }
    }

    private fun handleContent(content: ViewState.Content<*>) {
        binding?.progress?.gone()
        // Results that arrive while the input is empty, for example after the user cleared it, are
        // dropped and the list is emptied instead.
        if (searchText.isNotEmpty()) {
            // The first results after a new query replace the list, later ones update it.
            (content.value as? ItemsHolder)?.let { holder ->
                adapter?.run {
                    // Every text change sets firstUpdate back to true, so for the query "ab" the
                    // first result set replaces the list and later sets for the same query go
                    // through updateItems.
                    if (firstUpdate) {
                        setItems(holder.getItems())
                        firstUpdate = false
                    } else {
                        updateItems(holder.getItems())
                    }
                } ?: defaultAdapter.setItems(holder.getItems())
            }
        } else {
            getAdapterOrDefault().clearItems()
        }
    }

    private fun handleError(error: ViewState.Error<*>) {
        binding?.progress?.gone()
        getAdapterOrDefault().showError()
    }

    private fun bindView(binding: SearchListBinding) {
        binding.icon.setOnClickListener {
            dismiss()
        }

        binding.searchInput.apply {
            hint = placeholder
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Each keystroke empties the list and resets firstUpdate before storing the new
                // text, and progress shows only while text is present. Empty text sends no query.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    this@PickerDialog.binding?.progress?.visibleOrGone(!s.isNullOrEmpty())
                    getAdapterOrDefault().clearItems()
                    firstUpdate = true
                    searchText = s?.toString() ?: ""

                    if (searchText.isNotEmpty()) {
                        getActiveViewModel().filterTasks(searchText)
                    }
                }
            })
        }

        val listAdapter = getAdapterOrDefault()
        // The click handler is attached to whichever adapter the list displays, so the reported
        // position indexes that adapter's items.
        listAdapter.onItemClick = { position ->
            this@PickerDialog.onItemSelected?.invoke(position)
        }
        binding.list.adapter = listAdapter
        listAdapter.accessibilityLabel = itemContentAction
        binding.list.hideKeyboardOnScroll(binding.searchInput)
    }

    private fun observeViewState() {
        getActiveViewModel().getResults().observe(this, viewStateObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.dialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Both the specific observer and any other observers owned by this fragment are detached
        // from the results.
        getActiveViewModel().getResults().apply {
            removeObserver(viewStateObserver)
            removeObservers(this@PickerDialog)
        }
        // The view model is cleared whenever the view is destroyed, not only when the fragment
        // itself is destroyed.
        getActiveViewModel().onCleared()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // When binding is null, before onCreateView or after onDestroyView, no keyboard is shown.
        binding?.searchInput?.run {
            this@PickerDialog.context?.showKeyboard(this)
        }
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, while the root view is still bound.
        binding?.root?.run {
            this@PickerDialog.context?.hideKeyboard(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindView runs before observeViewState, so the adapter is attached to the list before any
        // results are delivered.
        binding?.run(::bindView)
        observeViewState()
    }

}
