package addanother

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import net.wellavik.launcher.R

/**
 * Asked once a guest is saved: whether to add another one. The answer goes to onAnswer, and
 * onClosed runs whenever the dialog goes away.
 */
class AddAnotherGuestDialogFragment : DialogFragment() {

    private var onAnswer: ((Boolean) -> Unit)? = null
    private var onClosed: (() -> Unit)? = null

    companion object {
        /**
         * The callbacks live in plain fields, so a dialog recreated by the system has none.
         */
        fun create(onAnswer: (Boolean) -> Unit, onClosed: () -> Unit) = AddAnotherGuestDialogFragment().apply {
            this.onAnswer = onAnswer
            this.onClosed = onClosed
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireContext().buildAlertDialog(
            title = R.string.guests_guest_saved,
            message = R.string.guests_add_another_question,
            negativeButton = AlertDialogButton(R.string.guests_add_another_no) { _, _ -> onAnswer?.invoke(false) },
            positiveButton = AlertDialogButton(R.string.guests_add_another_yes) { _, _ -> onAnswer?.invoke(true) }
        ).create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClosed?.invoke()
    }
}
