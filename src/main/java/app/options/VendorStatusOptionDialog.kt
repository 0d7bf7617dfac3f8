package app.options

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.options.model.ViewStatusOption

/**
 * Lets the user pick a vendor's status among the given options, the current one checked. The
 * listener gets the picked option and the dialog closes. Like the conversation's callbacks, the
 * options live only in fields, so a dialog the system recreates closes itself.
 */
class VendorStatusOptionDialog : DialogFragment() {

    private var description: String = ""
    private var options: List<ViewStatusOption> = emptyList()
    private var listener: ((ViewStatusOption) -> Unit)? = null

    companion object {
        fun newInstance(
            description: String,
            options: List<ViewStatusOption>,
            listener: (ViewStatusOption) -> Unit,
        ) = VendorStatusOptionDialog().apply {
            this.description = description
            this.options = options
            this.listener = listener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (options.isEmpty()) dismissAllowingStateLoss()
        return AlertDialog.Builder(requireContext())
            .setTitle(description)
            .setSingleChoiceItems(
                options.map { it.title }.toTypedArray(),
                options.indexOfFirst { it.isSelected },
            ) { dialog, which ->
                listener?.invoke(options[which])
                dialog.dismiss()
            }
            .create()
    }
}
