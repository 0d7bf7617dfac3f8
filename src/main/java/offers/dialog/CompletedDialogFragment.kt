/*
 * Shows a dialog that back press and outside taps cannot cancel; it closes only when its action
 * button is tapped. onCreateView inflates and keeps the binding. onViewCreated wires the button
 * through it, and onDestroy clears it.
 */
package offers.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ActionButtonBinding

class CompletedDialogFragment : DialogFragment() {

    private var binding: ActionButtonBinding? = null

    companion object {
        fun newInstance(): CompletedDialogFragment {
            val dialog = CompletedDialogFragment()
            dialog.isCancelable = false
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActionButtonBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        this.binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call leaves the button without a listener if the binding was already cleared.
        this.binding?.actionButton?.setOnClickListener { this.dismiss() }
    }
}
