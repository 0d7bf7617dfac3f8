/*
 * Hosts a Compose screen in a dialog fragment for creating or editing a checklist task, with the
 * task passed in as JSON in its arguments. onViewCreated gives the decoded task to the view model,
 * builds the composition, starts collecting view states and only then asks the view model to load
 * the form. Collected states either close the dialog, passing the selected task id to the listener
 * from setOnTaskSelected, or show an error dialog.
 */
package managetask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import checklist.R
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.hideKeyboard
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import app.binding3.ComposeHostBinding
import app.dialog2.AnimatedDialogFragment
import com.google.gson.Gson
import kotlinx.coroutines.launch
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import org.koin.androidx.viewmodel.ext.android.viewModel
import managetask.result.ManageTaskError
import managetask.result.ManageTaskState
import managetask.screens.ManageNewTaskScreen
import app.checklist.managetask.ManageTaskViewModel

internal class ManageTaskFragment : AnimatedDialogFragment(), DeepScreen {

    companion object {
        private const val TASK = "task"

        fun newInstance(task: TaskDetail) = ManageTaskFragment().apply {
            // Kept in the arguments as Gson's JSON of it (Gson builds the task from JSON, and it is
            // no Parcelable), so a fragment the system recreates still edits it.
            arguments = bundleOf(TASK to Gson().toJson(task))
        }
    }

    private val viewModel: ManageTaskViewModel by viewModel<ManageTaskViewModel>()

    private var binding: ComposeHostBinding? = null
    /**
     * Decoded again from the arguments on every read; null when no task was passed, which the
     * screen treats as creating a new task.
     */
    private val task: TaskDetail? get() = arguments?.getString(TASK)?.let { Gson().fromJson(it, TaskDetail::class.java) }

    /**
     * Called only from close, and only with a non-null id.
     */
    private var onTaskSelected: ((Int) -> Unit)? = null

    /**
     * Compared by identity so that a state which is delivered again when collection restarts is
     * not handled twice, which would repeat dialogs or closing.
     */
    private var lastHandledState: ViewState? = null

    fun setOnTaskSelected(listener: ((Int) -> Unit)) {
        this.onTaskSelected = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeHostBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        // After this, every binding?. call in the fragment does nothing, so late callbacks touch
        // no destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding?.also { hideKeyboard(it) }
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before prepareUI, which reads it to pick the title, and before loadForm.
        viewModel.taskDetail = task
        binding?.prepareUI()
        collectStates()
        viewModel.loadForm()
    }

    /**
     * The back button passes no id, so the dialog is dismissed without calling the listener; an
     * ItemSelected state passes its task id, so the listener fires first.
     */
    private fun close(taskId: Int? = null) {
        binding?.also { hideKeyboard(it) }
        taskId?.let { onTaskSelected?.invoke(it) }
        dismiss()
    }

    private fun ComposeHostBinding.prepareUI() {
        // Disposes the composition when the view tree's lifecycle is destroyed, which matches the
        // binding being cleared in onDestroyView.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(R.color.manage_task_background),
            ) {
                // An existing task gets the edit title, otherwise the creation title
                val title =
                    (if (viewModel.taskDetail == null) null else getString(R.string.edit_task_title))
                        ?: getString(R.string.new_task_title)
                ManageNewTaskScreen(
                    viewModel = viewModel,
                    title = title,
                    onBackClicked = { close() },
                )
            }
        }
    }

    /**
     * A FormDataNotFound error closes the dialog without calling the listener; any Throwable not
     * matched below is ignored.
     */
    private fun showError(error: Throwable) {
        when (error) {
            is ManageTaskError.FormDataNotFound -> close()
            is ManageTaskError.NotCreated -> showMessage(R.string.task_not_created_error)
            is ManageTaskError.NotUpdated -> showMessage(R.string.task_not_updated_error)
        }
    }

    private fun showMessage(@StringRes messageResId: Int) {
        // Returns without showing anything when the fragment is not attached to a context.
        val context = context ?: return
        context.buildAlertDialog(
            title = R.string.error_dialog_title,
            message = messageResId,
            positiveButton = AlertDialogButton(R.string.dialog_accept) { di, _ -> di.dismiss() },
        )
            ?.show()
    }

    private fun hideKeyboard(binding: ComposeHostBinding) {
        context?.hideKeyboard(binding.root)
    }

    private fun collectStates() {
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and starts again when
            // it returns to STARTED, so the current state can arrive more than once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    if (state !== lastHandledState) {
                        lastHandledState = state
                        handleState(state)
                    }
                }
            }
        }
    }

    private fun handleState(state: ViewState?) {
        // A MultipleErrors state can open one dialog for each ManageTaskError it holds, and its
        // other errors are skipped; Content acts only on ItemSelected.
        when (state) {
            is ViewState.MultipleErrors<*> -> state.errors.forEach { if (it is ManageTaskError) showError(it) }
            is ViewState.Content<*> -> when (val value = state.value) {
                is ManageTaskState.ItemSelected -> close(taskId = value.item.taskId)
            }
            is ViewState.Error<*> -> showError(state.error)
            else -> Unit
        }
    }
}
