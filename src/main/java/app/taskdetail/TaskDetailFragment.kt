/*
 * Shows one checklist task and lets the user act on it. onViewCreated wires the options menu and
 * the note's Done key, observes the view model's viewState and then calls saveBudget. render turns
 * each state into UI: a loading indicator, the task detail, a vendor-category picker, or a dismiss
 * callback on error. showDetail caches the response in detail, which the edit action and the
 * vendor picker read later, so both do less until a Detail state has arrived. The host hears back
 * only through callback fields set after construction.
 */
package app.taskdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import checklist.taskdetail.BudgetScreen
import checklist.taskdetail.TaskDetailViewModel
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils as ChecklistAnalytics
import app.logging.AppLogger as ChecklistLogger
import solnovo.PlannerDeepNavigationController as ChecklistNavigator
import checklist.ChecklistRepository
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import net.wellavik.launcher.R
import com.bravatec.android.lib.android.extensions.popupMenu
import solnovo.PlannerDeepNavigationController
import dialogs.Dialog
import app.flags4.FeatureFlags
import net.wellavik.planner.multi.checklist.presentation.commons.models.Budget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.SharedEvents
import addnewexpense.AddNewExpenseFragment
import app.accessibility2.RelatedExpenseBottomSheet
import checklist3.ChecklistState
import managetask.ManageTaskFragment
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model.TaskDetailResponse

class TaskDetailFragment :
    Fragment(),
    DeepScreen,
    TaskDetailAccessibility {

    /**
     * Read from the arguments on every access; -1 when there are no arguments or no id under
     * TASK_ID.
     */
    private val taskId: Int get() = arguments?.getInt(TASK_ID, -1) ?: -1
    private var onTrackingInfo: ((String?) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var onResultListener: ((Int) -> Unit)? = null
    private var onVendorSelected: ((Int, Int) -> Unit)? = null
    /**
     * Echoed back through onResultListener after an edit; it stays -1 unless
     * setSelectedPositionValue is called first.
     */
    private var selectedPosition: Int = -1

    companion object {
        private const val TASK_ID = "taskId"

        /**
         * The id goes into the arguments; the callbacks live only in fields, so a fragment the
         * system recreates has none of them.
         */
        fun newInstance(taskId: Int, onTrackingInfo: ((String?) -> Unit)?) = TaskDetailFragment().also {
            it.arguments = bundleOf(TASK_ID to taskId)
            it.onTrackingInfo = onTrackingInfo
        }
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    fun setOnResultListener(listener: (position: Int) -> Unit) {
        onResultListener = listener
    }

    fun setOnVendorSelected(listener: (position: Int, taskId: Int) -> Unit) {
        onVendorSelected = listener
    }

    fun setSelectedPositionValue(position: Int) {
        selectedPosition = position
    }

    /**
     * The interface's delayed focus launches here, so it is cancelled along with the fragment's
     * lifecycle.
     */
    override val lifecycleOwner: LifecycleCoroutineScope
        get() = lifecycleScope

    private val checklistNavigator: ChecklistNavigator by inject()
    private val logger: ChecklistLogger by inject()
    private val analytics: ChecklistAnalytics by inject()
    private val repository: ChecklistRepository by inject()

    private val plannerSharedEvents by inject<SharedEvents>()
    private val plannerNavigator by inject<PlannerDeepNavigationController>()
    private val featureFlags by inject<FeatureFlags>()

    /**
     * Koin builds a TaskDetailViewModel scoped to this fragment, and the fragment uses it only
     * through BudgetScreen.
     */
    private val viewModel: BudgetScreen by viewModel<TaskDetailViewModel>()

    /**
     * Last loaded response; null until the first Detail state is rendered.
     */
    private var detail: TaskDetailResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.task_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set each time the view is created and before any load, so it is -1 when no id was
        // passed.
        viewModel.selectedCount = taskId
        prepareTaskOptions(view.findViewById(R.id.task_options))
        // The note keeps its Done key (a one-line input) and wraps on as many lines as it takes.
        view.findViewById<EditText>(R.id.task_note).apply { setHorizontallyScrolling(false); maxLines = Int.MAX_VALUE }.setOnEditorActionListener { note, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) viewModel.searchBudget(note.text.toString()) }
        }
        // Registered before saveBudget is called, and bound to the view's lifecycle rather than
        // the fragment's.
        viewModel.viewState.observe(viewLifecycleOwner) { render(view, it) }
        // The task's detail is loaded (GET checklist/task/{id}); its first tracking url is handed on.
        viewModel.saveBudget()
    }

    private fun render(view: View, state: ViewState) {
        // Runs for every state before the branch, so the indicator hides as soon as any
        // non-Loading state arrives.
        view.findViewById<View>(R.id.task_loading).visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE
        // Content carries either a Detail or VendorCategories. For categories, a tap maps its
        // index back into the list, so tapping the second of ids 7 and 9 sends 9 to
        // selectCategory. Error calls onDismissCallback, and other states only toggle the
        // indicator.
        when (state) {
            is ViewState.Content<*> -> when (val value = state.value) {
                is ChecklistState.Detail -> {
                    // The views are filled before the tracking callback fires; onTrackingInfo
                    // receives viewModel.title, not a field of the response.
                    showDetail(view, value.detail)
                    onTrackingInfo?.invoke(viewModel.title)
                }
                is ChecklistState.VendorCategories -> AlertDialog.Builder(requireContext())
                    .setItems(value.categories.map { it.title }.toTypedArray()) { _, which ->
                        viewModel.selectCategory(value.categories[which].categoryId)
                    }.apply {
                        // A task's vendor category is removed from here (showEmpty unlinks it).
                        if (detail?.taskDetail?.relatedVendorCategoryState.let { it != null && it != TaskDetail.VendorCategoryState.NONE }) {
                            // Offered only after a Detail has been shown and its vendor state is
                            // neither null nor NONE. While detail is still null, the plain let
                            // sees null and yields false.
                            setNeutralButton(R.string.task_detail_remove_vendor_category) { _, _ -> viewModel.showEmpty() }
                        }
                    }.show()
                else -> {}
            }
            is ViewState.Error<*> -> onDismissCallback?.invoke()
            else -> {}
        }
    }

    /**
     * Overwrites detail and every field on each Detail state; click listeners are replaced, not
     * stacked.
     */
    private fun showDetail(view: View, response: TaskDetailResponse) {
        detail = response
        val task = response.taskDetail
        view.findViewById<TextView>(R.id.title).text = task.title
        view.findViewById<TextView>(R.id.description).text = task.description
        view.findViewById<TextView>(R.id.task_period).text = task.period.text
        view.findViewById<TextView>(R.id.task_category).text = task.category.text
        view.findViewById<EditText>(R.id.task_note).setText(task.note)
        // Only CATEGORY counts as linked. Any other state shows the add-expense prompt, hides the
        // options button and makes the row open the expense picker.
        val linked = task.relatedBudgetState == TaskDetail.BudgetState.CATEGORY
        val budgetRow = view.findViewById<TextView>(R.id.task_budget)
        val budgetOptions = view.findViewById<View>(R.id.task_budget_options)
        budgetRow.text = if (linked) {
            "${response.relatedBudget.title} · ${response.relatedBudget.category}"
        } else {
            getString(R.string.task_detail_add_expense)
        }
        budgetOptions.visibility = if (linked) View.VISIBLE else View.GONE
        if (linked) response.relatedBudget.prepareUI(budgetOptions)
        // linked is captured per render, so a linked row ignores taps until a later Detail arrives
        // unlinked.
        budgetRow.setSafeOnClickListener { if (!linked) openRelatedExpenses() }
        // takeIf yields null when the state is NONE, which clears the text.
        view.findViewById<TextView>(R.id.task_vendor_category).text =
            response.relatedVendorCategory.title.takeIf { task.relatedVendorCategoryState != TaskDetail.VendorCategoryState.NONE }
    }

    /** The expenses to link; a picked one, or a new one added there, is linked to the task. */
    private fun openRelatedExpenses() {
        RelatedExpenseBottomSheet.newInstance().apply {
            setOnBudgetSelected { viewModel.openBudget(it) }
            // this@TaskDetailFragment is needed because, inside apply, the receiver is the sheet,
            // whose own childFragmentManager would host the new fragment otherwise.
            setOnAddClick {
                AddNewExpenseFragment().apply {
                    setBudgetIdListener { viewModel.openBudget(it) }
                    setDismissListener { dismiss() }
                }.show(this@TaskDetailFragment.childFragmentManager, AddNewExpenseFragment::class.java.simpleName)
            }
        }.show(childFragmentManager, RelatedExpenseBottomSheet::class.java.simpleName)
    }

    private fun openEditTask() {
        // Does nothing until a Detail has been rendered.
        val task = detail?.taskDetail ?: return
        ManageTaskFragment.newInstance(task).apply {
            setOnTaskSelected {
                // Reloads through saveBudget, then reports selectedPosition, which is -1 if the
                // host never set it.
                viewModel.saveBudget()
                onResultListener?.invoke(selectedPosition)
            }
        }.show(childFragmentManager, ManageTaskFragment::class.java.simpleName)
    }

    /**
     * Called from showDetail only for a linked budget, and each call replaces the options button's
     * listener.
     */
    private fun Budget.prepareUI(optionsView: View) {
        optionsView.setSafeOnClickListener {
            optionsView.context?.popupMenu(optionsView)?.run {
                menuInflater.inflate(R.menu.budget_options, menu)

                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.edit_budget -> {
                            // The event is tracked before the view intent for editLink.url starts.
                            viewModel.trackEvent(
                                "Checklist",
                                getString(R.string.edit_budget_label)
                            )
                            openUrl(editLink.url)
                        }

                        R.id.remove_budget -> showRemoveBudgetDialog()
                    }

                    // Every item, recognised or not, reports the click as handled.
                    true
                }

                show()
            }
        }
    }

    /**
     * Wired once from onViewCreated; a null context or popupMenu result skips the menu without any
     * message.
     */
    private fun prepareTaskOptions(optionsView: View) {
        optionsView.setSafeOnClickListener {
            optionsView.context?.popupMenu(optionsView)?.run {
                menuInflater.inflate(R.menu.task_options, menu)

                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.edit_task -> openEditTask()

                        R.id.hide_keyboard -> viewModel.hideKeyboard()

                        R.id.planning_tools -> showPlanningTools()
                    }

                    true
                }

                show()
            }
        }
    }

    /**
     * ACTION_VIEW lets the system choose which app opens the url.
     */
    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showRemoveBudgetDialog() {
        val dialog = Dialog(requireContext())
        dialog.onCancel = { dialog.dismiss() }
        dialog.setTitle(R.string.remove_budget_label)
        dialog.setContentView(Button(requireContext()).apply {
            setText(R.string.remove_budget_label)
            setOnClickListener {
                // The dialog closes only after refreshBudget is called, and cancelling just
                // dismisses it.
                viewModel.refreshBudget()
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showPlanningTools() {
        // The dialog is shown first, and only then is the view model told.
        requireContext().showPlanningToolsDialog()
        viewModel.showPlanningTools()
    }
}
