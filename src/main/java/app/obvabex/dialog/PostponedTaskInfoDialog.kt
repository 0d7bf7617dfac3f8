/*
 * Shows a full-screen dialog that loads postponed-task info from a view model, renders it, and
 * lets the user add those tasks. onViewCreated binds the layout, starts observing viewState, then
 * requests the load. Content states go to handleState and errors to handleError. A Loaded event
 * fills the screen. An Added event runs the optional onClose callback and then dismisses. A failed
 * load offers to retry the load or close, and a failed add offers to retry the add or close.
 */
package app.obvabex.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding3.ErrorScreenBinding
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ErrorResponse
import net.wellavik.libraries.base.classes.ViewState
import livedata.Event
import net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model.PostponedTaskInfoResponse
import net.wellavik.planner.ui.views.simpleimagetext.SimpleImageTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import norlaza.PostponedTasksViewModel
import norlaza.PostponedTasksViewModelApi
import postponedtaskstate.PostponedTaskInfoEvent
import postponedtaskstate.PostponedTasksViewModelError
import net.wellavik.launcher.R.dimen as DimenRes
import net.wellavik.launcher.R.drawable as DrawableRes
import net.wellavik.launcher.R.layout as Layout
import net.wellavik.launcher.R.string as StringRes
import net.wellavik.launcher.R.style as StyleRes
import events.SharedEvents
import kotlin.math.roundToInt

class PostponedTaskInfoDialog : DialogFragment() {

    companion object {
        /**
         * onClose may be null, in which case adding tasks only dismisses the dialog.
         */
        fun create(onClose: (() -> Unit)?): PostponedTaskInfoDialog =
            PostponedTaskInfoDialog().apply {
                this.onClose = onClose
            }
    }

    /**
     * Koin resolves the concrete view model for this fragment, but it is used only through its Api
     * interface.
     */
    private val presenter: PostponedTasksViewModelApi by viewModel<PostponedTasksViewModel>()
    private val tracker by inject<SharedEvents>()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so every use goes through a safe call.
     */
    private var binding: ErrorScreenBinding? = null
    private var onClose: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, StyleRes.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(Layout.error_screen, container, false)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ErrorScreenBinding.bind(view)

        // The observer is registered before loadPostponedTaskInfo is called, so the states that
        // follow reach it.
        observeViewState()

        binding?.run {
            endImage.setSafeOnClickListener { dismiss() }
        }

        presenter.loadPostponedTaskInfo()
    }

    private fun observeViewState() {
        // The fragment itself is the lifecycle owner, so a callback can arrive while binding is
        // null; the safe calls below then do nothing.
        presenter.viewState.observe(this) {
            // The spinner shows only for Loading; Content and Error both hide it.
            binding?.loading?.visibleOrGone(it is ViewState.Loading)
            if (it is ViewState.Content<*>) {
                handleState(it.value)
            } else if (it is ViewState.Error<*>) {
                handleError(it.error)
            }
        }
    }

    private fun handleState(state: Any?) {
        // Any other value, including null, is ignored.
        when (state) {
            is PostponedTaskInfoEvent.Loaded -> {
                bindTaskInfo(state.value)
            }

            is PostponedTaskInfoEvent.Added -> {
                invokeCloseCallback()
            }
        }
    }

    private fun handleError(error: Throwable) {
        when (error) {
            is ErrorResponse.NoInternet -> {
                // The error view is shown with an empty message string.
                binding?.errorView?.showError(true, "")
            }

            is PostponedTasksViewModelError.TaskInfoError -> {
                // A failed load leads to the dialog that offers to reload or close.
                showDismissDialog()
            }

            is PostponedTasksViewModelError.AddTasksError -> {
                // A failed add leads to the dialog that offers to retry the add or close.
                showRetryDialog()
            }
        }
    }

    private fun invokeCloseCallback() {
        onClose?.invoke()
        dismiss()
    }

    private fun bindTaskInfo(data: PostponedTaskInfoResponse) {
        binding?.run {
            title.text = data.title
            // Tapping a link closes this dialog first, then posts the link as a one-shot Event on
            // the shared tracker.
            message.html(data.description) {
                dismiss()
                tracker.openUrlEvent().postValue(Event(it))
            }

            actionButton.text = data.buttonTitle
            actionButton.setSafeOnClickListener { presenter.addPostponedTasks() }

            val context = root.context
            // Builds one row per task string, so three tasks give three rows. Each row has 16sp
            // text and a plus icon, square at size_4, with size_8 bottom padding rounded to whole
            // pixels.
            val buttons = data.taskList.map {
                SimpleImageTextView(context).apply {
                    text = it
                    setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 16f)
                    drawable = context.drawable(DrawableRes.ic_plus)
                    drawableWidth = this@PostponedTaskInfoDialog.resources.getDimension(DimenRes.size_4)
                    drawableHeight = drawableWidth
                    setPadding(0, 0, 0, this@PostponedTaskInfoDialog.resources.getDimension(DimenRes.size_8).roundToInt())
                }
            }

            // Rows are appended after whatever contentContainer already holds.
            buttons.forEach { contentContainer.addView(it) }
        }
    }

    /**
     * Used for load errors. It has the same title and button texts as showRetryDialog; only the
     * button handlers differ.
     */
    private fun showDismissDialog() {
        context?.buildAlertDialog(
            title = StringRes.confirm_deactivation_error_dialog_title,
            positiveButton = AlertDialogButton(StringRes.confirm_deactivation_error_dialog_positive_button_text, ::onRetryConfirmed),
            negativeButton = AlertDialogButton(StringRes.confirm_deactivation_error_dialog_negative_button_text, ::onRetryDismissed),
        )?.show()
    }

    private fun showRetryDialog() {
        context?.buildAlertDialog(
            title = StringRes.confirm_deactivation_error_dialog_title,
            positiveButton = AlertDialogButton(StringRes.confirm_deactivation_error_dialog_positive_button_text, ::onActionConfirmed),
            negativeButton = AlertDialogButton(StringRes.confirm_deactivation_error_dialog_negative_button_text, ::onActionDismissed),
        )?.show()
    }

    /**
     * Closes the alert and reloads; this dialog stays open.
     */
    private fun onRetryConfirmed(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
        presenter.loadPostponedTaskInfo()
    }

    private fun onRetryDismissed(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
        // Closes both the alert and this dialog without calling onClose.
        dismiss()
    }

    private fun onActionConfirmed(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
        // Retries the add; success comes back as an Added event through the same observer.
        presenter.addPostponedTasks()
    }

    private fun onActionDismissed(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
        dismiss()
    }


}
