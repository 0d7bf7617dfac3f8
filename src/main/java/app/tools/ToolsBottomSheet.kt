/*
 * Shows a navigation menu's tools in a three-column grid inside a bottom sheet dialog and tells
 * the caller whether the user picked something. newInstance stores the menu and callbacks in plain
 * fields, and onViewCreated builds the adapter and the span lookup from them. Each adapter
 * callback forwards to the caller's callback, sets actionTaken and dismisses. onDismiss then hands
 * actionTaken to the caller's onDismiss and resets the flag.
 */
package app.tools

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding2.BottomSheetToolsBinding
import app.res.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import navigation.menu.NavigationMenu

@Suppress("TooManyFunctions", "LateinitUsage")
class ToolsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = ToolsBottomSheet::class.java.simpleName

        fun newInstance(toolsContent: NavigationMenu,
                        openTool: (cardId: Int, authLink: String, unauthLink: String, tracking: String?) -> Unit,
                        openConcierge: (conciergeScript: String?, avatar: String?) -> Unit,
                        onDismiss: (actionTaken: Boolean) -> Unit
        ): ToolsBottomSheet {
            // The values live in fields, not fragment arguments, so they exist only on this
            // instance; the null-safe uses below allow for them being absent.
            return ToolsBottomSheet().also {
                it.toolsContent = toolsContent
                it.openTool = openTool
                it.openConcierge = openConcierge
                it.onDismiss = onDismiss
            }
        }
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var binding: BottomSheetToolsBinding? = null
    private var toolsContent: NavigationMenu? = null
    private var openTool: ((Int, String, String, String?) -> Unit)? = null
    private var openConcierge: ((String?, String?) -> Unit)? = null
    private var onDismiss: ((actionTaken: Boolean) -> Unit)? = null
    /**
     * This becomes true only after a tool or concierge click, just before the dismiss call.
     */
    private var actionTaken = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ToolsBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return BottomSheetToolsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller is told first and the flag is reset after, so a later dismiss of the same
        // instance starts from false.
        onDismiss?.invoke(actionTaken)
        actionTaken = false
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let(::setupView)
    }

    private fun setupList(binding: BottomSheetToolsBinding) {
        // If no menu was supplied, no adapter or layout manager is set and the list stays empty.
        toolsContent?.let { navigationMenu ->
            val toolsAdapter = ToolsAdapter(navigationMenu,
                { cardId, authLink, unauthLink, tracking ->
                    openTool?.invoke(cardId, authLink, unauthLink, tracking)
                    // The flag is set before dismiss so that onDismiss reports true.
                    actionTaken = true
                    dismiss()
                },
                { conciergeScript, avatar ->
                    openConcierge?.invoke(conciergeScript, avatar)
                    actionTaken = true
                    dismiss()
                }
            )

            // Three columns match the span of 3 that ToolSpanSizeLookup gives header and concierge
            // rows, so those fill a whole row and tools sit three per row.
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.spanSizeLookup = ToolSpanSizeLookup(navigationMenu, toolsAdapter)

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = gridLayoutManager
                adapter = toolsAdapter
            }
        }
    }

    private fun setupView(binding: BottomSheetToolsBinding) {
        setupList(binding)
        // Swiping the sheet away just dismisses, leaving actionTaken false.
        prepareBottomSheet(
            binding.root,
            onStateHidden = { dismiss() }
        )
    }
}
