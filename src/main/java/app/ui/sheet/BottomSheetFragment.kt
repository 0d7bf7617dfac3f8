/*
 * A toolbar dialog fragment made through Factory.create, which stores an opened callback and a
 * dismiss callback that receives whether the user confirmed. onCreateView inflates the binding;
 * onViewCreated wires the toolbar back action and the button, then fires the opened callback. Each
 * path shown closes through dismiss, which reports the confirmed flag first. The binding is
 * cleared in onDestroyView.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.ButtonHeaderScreenBinding
import app.dialog2.ToolbarDialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class BottomSheetFragment : ToolbarDialogFragment() {

    companion object Factory {

        fun create(
            onDismiss: (confirmed: Boolean) -> Unit,
            onOpened: (() -> Unit)? = null
        ): BottomSheetFragment {
            val bottomSheetFragment = BottomSheetFragment()

            bottomSheetFragment.onDismissListener = onDismiss
            bottomSheetFragment.onOpenedListener = onOpened

            return bottomSheetFragment
        }
    }

    private var binding: ButtonHeaderScreenBinding? = null

    private var onOpenedListener: (() -> Unit)? = null
    private var onDismissListener: ((confirmed: Boolean) -> Unit)? = null

    private var dismissible: Boolean = false

    private var confirmed: Boolean = false

    /**
     * The lazy value is fixed at its first read, so it holds the app bar only if that read comes
     * after onCreateView has set binding.
     */
    private val bindingAppBar: AppBarLayout? by lazy { binding?.appBar }

    override fun shouldExpandAppBar(): Boolean {
        return dismissible
    }

    override fun getAppBarLayout(): AppBarLayout? {
        return bindingAppBar
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ButtonHeaderScreenBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be released while the fragment itself lives
        // on.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            setupViews(it)
        }

        onOpenedListener?.invoke()
    }

    override fun dismiss() {
        // Runs before closing, with confirmed false unless the button set it, so back from the
        // toolbar reports false.
        onDismissListener?.invoke(confirmed)
        super.dismiss()
    }

    private fun setupToolbar(binding: ButtonHeaderScreenBinding) = with(binding) {
        toolbar.configureToolbarWithDefaults(
            onBackClick = this@BottomSheetFragment::dismiss
        )
    }

    private fun setupViews(binding: ButtonHeaderScreenBinding) {
        setupToolbar(binding)
        binding.button.setSafeOnClickListener {
            // Must be set before dismiss so the dismiss callback receives true.
            confirmed = true
            dismiss()
        }
    }
}
