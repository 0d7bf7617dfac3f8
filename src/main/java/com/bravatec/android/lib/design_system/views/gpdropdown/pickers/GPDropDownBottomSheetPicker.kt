/*
 * Shows DropDownItems in a bottom sheet dialog with an optional title and a close button.
 * createInstance stores its arguments in plain fields. onCreateView inflates the binding, and
 * onViewCreated passes it to prepareUI, which sets up the title, the sheet behaviour, the close
 * button and the list. Picking a row dismisses the sheet and then reports the item through
 * onItemSelected. The binding is released in onDestroyView.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBottomSheetPickerBinding
import com.bravatec.android.lib.design_system.extension.invisible
import com.bravatec.android.lib.design_system.extension.prepareBottomSheet
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

internal class GPDropDownBottomSheetPicker : BottomSheetDialogFragment() {

    private val itemHeight by lazy { 60.toPx() }
    private var actionText: String? = null
    private var selectedItemId: String? = null
    private var title: String? = null
    private var items: List<DropDownItem>? = null
    private var itemTextAlignCenter: Boolean = false
    /**
     * Set by the caller; while it is null, picking a row only dismisses the sheet.
     */
    var onItemSelected: ((DropDownItem) -> Unit)? = null

    companion object {
        /**
         * Fields are assigned directly on the new fragment; nothing is placed in its arguments.
         */
        fun createInstance(
            title: String? = null,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            actionText: String? = null,
            itemTextAlignCenter: Boolean
        ) = GPDropDownBottomSheetPicker().also {
            it.title = title
            it.selectedItemId = selectedItemId
            it.items = items
            it.actionText = actionText
            it.itemTextAlignCenter = itemTextAlignCenter
        }
    }

    private fun prepareItems(binding: GpDropDownBottomSheetPickerBinding) {
        // A null item list shows as an empty list.
        binding.rvItems.adapter =
            GPDropDownAdapter(
                selectedItemId,
                items.orEmpty(),
                itemTextAlignCenter
            ) { item ->
                dismiss()
                // Called after dismiss(), so the callback runs once the sheet has been asked to
                // close.
                onItemSelected?.invoke(item)
            }
    }

    private fun prepareTitle(binding: GpDropDownBottomSheetPickerBinding) {
        binding.title.run {
            // A null title hides the title view.
            visibleOrGone(title != null)
            text = title
        }
    }

    private fun prepareUI(binding: GpDropDownBottomSheetPickerBinding) {
        prepareTitle(binding)
        // The sheet starts collapsed and has full height. The top divider appears only when the
        // sheet is fully expanded: an offset of exactly 1.0f shows it, while 0.99f hides it.
        prepareBottomSheet(
            binding.root,
            BottomSheetBehavior.STATE_COLLAPSED,
            height = ViewGroup.LayoutParams.MATCH_PARENT,
            onStateExpanded = { binding.topDivider.visible() },
            onStateCollapsingOrCollapsed = { binding.topDivider.invisible() },
            onCloseSheet = {
                dismiss()
            }
        ) { slideOffset ->
            binding.topDivider.visibleOrInvisible(slideOffset == 1.0f)
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        prepareItems(binding)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Holds the binding only between onCreateView and onDestroyView; the !! on the next line
        // cannot fail because the binding was just assigned.
        viewBinding = GpDropDownBottomSheetPickerBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy.
        viewBinding = null
    }

    private var viewBinding: GpDropDownBottomSheetPickerBinding? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prepareUI runs only while a binding exists.
        viewBinding?.run { prepareUI(this) }
    }
}
