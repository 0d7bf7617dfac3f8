/*
 * Shows a bottom sheet with one button that sends the link passed to create as plain text, through
 * an ACTION_SEND activity started for a result. When that activity returns under the sheet's
 * request code, the sheet dismisses itself; dragging it to the hidden or collapsed state dismisses
 * it too. The view binding exists only between onCreateView and onDestroyView, and bindActions
 * runs from onViewCreated after the binding is set. The tracking view model is resolved through
 * Koin and asked to load its tracking info each time the view is created.
 */
package share.sheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding4.LinearButtonBinding
import app.resources3.StringRes
import app.resources3.StyleRes
import app.sendlink.SendLinkTracker
import app.sendlink.SendLinkViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareSheetFragment : BottomSheetDialogFragment() {

    private val viewModel: SendLinkTracker
            by viewModel<SendLinkViewModel>()

    private val shareLink: String? get() = arguments?.getString(SHARE_LINK)

    private var binding: LinearButtonBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleRes.shareBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LinearButtonBinding
            .inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped to avoid holding on to
        // destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { bindActions(it) }
        viewModel.loadTrackingInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Close the sheet once the share chooser returns, whatever its result
        when (requestCode) {
            shareRequestCode -> {
                dismiss()
            }
        }
    }

    private fun createShareIntent(): Intent {
        val context = context
        // When the fragment has no context, an empty Intent with no action or text is returned
        // instead.
        return if (context != null) {
            Intent().apply {
                action = Intent.ACTION_SEND
                // shareLink stays null unless the sheet was built through create.
                putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(StringRes.shareLinkText, shareLink)
                )
                type = "text/plain"
            }
        } else {
            Intent()
        }
    }

    private fun bindActions(linkBinding: LinearButtonBinding) {
        linkBinding.button.setSafeOnClickListener {
            startActivityForResult(createShareIntent(),
                shareRequestCode
            )
        }
        prepareBottomSheet(linkBinding.root, onStateHidden = { dismiss() }, onStateCollapsed = { dismiss() })
    }

    companion object {
        /**
         * Matched in onActivityResult; results with any other code reach super and are otherwise
         * ignored.
         */
        private const val shareRequestCode = 20000
        private const val SHARE_LINK = "shareLink"

        fun create(linkToSend: String): ShareSheetFragment =
            ShareSheetFragment().apply { arguments = bundleOf(SHARE_LINK to linkToSend) }
    }
}
