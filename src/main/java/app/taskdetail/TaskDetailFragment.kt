package app.taskdetail

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import checklist.taskdetail.BudgetScreen
import checklist.taskdetail.TaskDetailViewModel
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils as ChecklistAnalytics
import app.logging.Logger2 as ChecklistLogger
import solnovo.PlannerSolnoVoController as ChecklistNavigator
import checklist.ChecklistRepository
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import net.wellavik.launcher.R
import com.bravatec.android.lib.android.extensions.popupMenu
import solnovo.PlannerSolnoVoController
import dialogs.Dialog
import app.flags4.FeatureFlags
import net.wellavik.planner.multi.checklist.presentation.commons.models.Budget
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import events.SharedEvents

class TaskDetailFragment :
    Fragment(),
    DeepScreen,
    TaskDetailAccessibility {

    private var taskId: Int = -1
    private var onTrackingInfo: ((String?) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var onResultListener: ((Int) -> Unit)? = null
    private var onVendorSelected: ((Int, Int) -> Unit)? = null
    private var selectedPosition: Int = -1

    companion object {
        /**
         * The id and the callbacks live only in fields, so a fragment the system recreates has
         * none of them.
         */
        fun newInstance(taskId: Int, onTrackingInfo: ((String?) -> Unit)?) = TaskDetailFragment().also {
            it.taskId = taskId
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
     * Tying announcements to the fragment's lifecycle scope cancels a pending delayed focus once
     * the fragment is destroyed.
     */
    override val lifecycleOwner: LifecycleCoroutineScope
        get() = lifecycleScope

    private val checklistNavigator: ChecklistNavigator by inject()
    private val logger: ChecklistLogger by inject()
    private val analytics: ChecklistAnalytics by inject()
    private val repository: ChecklistRepository by inject()

    private val plannerSharedEvents by inject<SharedEvents>()
    private val plannerNavigator by inject<PlannerSolnoVoController>()
    private val featureFlags by inject<FeatureFlags>()

    /**
     * The implementation class is bound behind the view model interface, scoped to this fragment.
     */
    private val viewModel: BudgetScreen by viewModel<TaskDetailViewModel>()

    private fun Budget.prepareUI(optionsView: View) {
        optionsView.setSafeOnClickListener {
            // A view with no context or no popup shows no menu, and the click does nothing.
            optionsView.context?.popupMenu(optionsView)?.run {
                menuInflater.inflate(R.menu.budget_options, menu)

                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.edit_budget -> {
                            // The edit is tracked before leaving the app, so the event is recorded
                            // even if the browser takes over.
                            viewModel.trackEvent(
                                "Checklist",
                                getString(R.string.edit_budget_label)
                            )
                            openUrl(editLink.url)
                        }

                        R.id.remove_budget -> showRemoveBudgetDialog()
                    }

                    // Returning true for every item, including unmatched ones, marks the click as
                    // handled.
                    true
                }

                show()
            }
        }
    }

    private fun prepareTaskOptions(optionsView: View) {
        optionsView.setSafeOnClickListener {
            optionsView.context?.popupMenu(optionsView)?.run {
                menuInflater.inflate(R.menu.task_options, menu)

                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.hide_keyboard -> viewModel.hideKeyboard()

                        R.id.planning_tools -> showPlanningTools()
                    }

                    true
                }

                show()
            }
        }
    }

    private fun openUrl(url: String) {
        // Throws if no installed app can handle a view intent for this URL.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showRemoveBudgetDialog() {
        // The dialog needs an attached fragment; requireContext throws otherwise.
        val dialog = Dialog(requireContext())
        dialog.onCancel = { dialog.dismiss() }
        dialog.show()
    }

    private fun showPlanningTools() {
        // The dialog is shown first, then the view model is told that the planning tools were
        // opened.
        requireContext().showPlanningToolsDialog()
        viewModel.showPlanningTools()
    }
}
