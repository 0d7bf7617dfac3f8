/*
 * Shows a full-screen dialog for searching a given list of checklist tasks and picking one. Typed
 * text goes to the view model's search, and result lists come back through its view state to the
 * injected adapter, which feeds completion toggles and item clicks back to the view model and to
 * selection. A selection hides the keyboard, dismisses the dialog and reports to the host through
 * the callbacks it registered. A finished vendor status update opens a vendor search dialog
 * instead. The binding lives only between onViewCreated and onDestroyView, so each view access
 * goes through a null-safe call.
 */
package app.tasksearch.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchTasksBinding
import app.flags4.FeatureFlags
import net.wellavik.launcher.R
import events.SharedEvents
import livedata.Event
import app.checklist.adapter2.SearchTasksAdapter
import app.checklist.ChecklistAction
import app.vendorsearch.ui.showVendorSearch
import checklist.viewmodel.ChecklistViewModel
import checklist.viewmodel.ChecklistViewModelContract
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.showKeyboard
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchTasksFragment : DialogFragment() {

    companion object {
        /**
         * Tasks must be added before the view model is first used, because its factory lambda
         * passes this same list as its parameter.
         */
        fun newInstance(tasks: List<TaskItem>, legacyMode: Boolean) = SearchTasksFragment().apply {
            this.tasks.addAll(tasks)
            this.presenter.isLegacyUser = legacyMode
        }
    }

    private var dismissCallback: (() -> Unit)? = null

    private var taskSelectedCallback: ((Int) -> Unit)? = null

    private var binding: SearchTasksBinding? = null

    /**
     * Built lazily on first access, so the list it gets holds whatever tasks were added by then.
     */
    val viewModel: ChecklistViewModelContract by viewModel<ChecklistViewModel> {
        parametersOf(tasks)
    }

    val presenter: SearchTasksAdapter by inject()

    private val flagSystemManager: FeatureFlags by inject()

    private val checklistManager: SharedEvents by inject()

    val tasks: MutableList<TaskItem> by lazy { mutableListOf() }

    private fun hideKeyboard() {
        binding?.searchText?.let { editText -> context?.hideKeyboard(editText) }
    }

    /**
     * A vendor search opens only when the update is marked completed and carries a vendor
     * category. Its category fields are copied into a VendorSearchCategory.
     */
    private fun handleContentState(content: ViewState.Content<*>) {
        when (content.value) {
            is ChecklistAction.VendorStatusUpdated -> {
                (content.value as? ChecklistAction.VendorStatusUpdated)
                    ?.vendorCategory
                    ?.takeIf { (content.value as? ChecklistAction.VendorStatusUpdated)?.completed == true }
                    ?.let { category ->
                        val searchVendorCategory = VendorSearchCategory(
                            categoryId = category.categoryId,
                            name = category.title,
                            icon = category.iconName,
                            url = category.url,
                        )
                        // Shown in the child fragment manager, so it is tied to this dialog. Both
                        // the search URL and a new vendor's URL are posted as Events on the shared
                        // open-URL event.
                        searchVendorCategory.showVendorSearch(
                            fragmentManager = childFragmentManager,
                            contestText = flagSystemManager.locale,
                            searchClickedCallback = {
                                checklistManager.openUrlEvent().value = Event(it)
                            },
                            addVendorSuccessCallback = null,
                            addNewVendorCallback = { _, url ->
                                checklistManager.openUrlEvent().value = Event(url)
                            },
                            onVendorSelected = null,
                        )
                    }
            }

            is ChecklistAction.TasksLoaded -> presenter.updateItems((content.value as ChecklistAction.TasksLoaded).tasks)
            else -> Unit
        }

        when (val value = content.value) {
            is ChecklistAction.TasksLoaded -> {
                val checklistTasks = value.tasks
                presenter.updateItems(checklistTasks)
            }

            else -> Unit
        }
    }

    /**
     * Bound to the view lifecycle, so it must be called after the view exists. States other than
     * Content are ignored.
     */
    private fun observeViewState() = viewModel.viewState.observe(viewLifecycleOwner) { state ->
        (state as? ViewState.Content<*>)?.let { handleContentState(it) }
    }

    private fun setupViews() {
        binding?.searchIcon?.setSafeOnClickListener { selectTask() }

        binding?.searchText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // An empty query, such as after deleting the last character, clears the adapter
            // instead of searching. Any other text triggers a search on every change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s.toString().let { query ->
                    if (query.isEmpty()) {
                        presenter.clear()
                    } else {
                        viewModel.search(query)
                    }
                }
            }
        })

        binding?.resultsList?.let { recyclerView ->
            presenter.completionListener = { id -> viewModel.toggleTask(id) }
            presenter.itemClickListener = { id -> selectTask(id) }
            recyclerView.adapter = presenter
        }

        binding?.resultsList?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The keyboard is hidden once the user starts dragging the list, so it does
                    // not cover the results.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
                }
            },
        )
    }

    /**
     * The search icon calls this with no id, which only closes the dialog without reporting a
     * task.
     */
    private fun selectTask(taskId: Int? = null) {
        hideKeyboard()
        // The dismiss callback fires only if the view model reports changes, and it runs before
        // dismissal. The selected id is reported after dismissal.
        if (viewModel.isUpdated) {
            dismissCallback?.invoke()
        }
        dismiss()
        taskId?.let { taskSelectedCallback?.invoke(it) }
    }

    fun showKeyboard() {
        binding?.searchText?.let { editText -> context?.showKeyboard(editText) }
    }

    fun setOnTaskSelectedCallback(callback: ((taskId: Int) -> Unit)?) {
        taskSelectedCallback = callback
    }

    fun setOnDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before the dialog is created, which is why it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.SearchTasksDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_search_tasks, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops it from holding the destroyed view, and every later binding
        // access then does nothing.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing hides the keyboard, and resuming opens it on the search field again.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set before setupViews, which reads it to attach listeners and the
        // adapter.
        binding = SearchTasksBinding.bind(view)
        setupViews()
        observeViewState()
    }
}
