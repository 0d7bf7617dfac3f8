/*
 * Shows a list of drop-down items in a dialog, with an optional titled toolbar and an optional
 * full-screen mode. createInstance stores the options in private fields of a new instance, and the
 * lifecycle methods then read them. onCreate picks the style, onCreateView inflates the binding,
 * onViewCreated builds the toolbar and the list, and onStart sizes or animates the window. Tapping
 * an item closes the dialog and passes that item to onItemSelected.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownDialogPickerBinding
import com.bravatec.android.lib.design_system.extension.getResizedIcon
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

internal class GPDropDownDialogPicker : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only non-null while the view
     * exists; onViewCreated reads it through let for that reason.
     */
    private var viewBinding: GpDropDownDialogPickerBinding? = null

    private var title: String? = null
    private var isFullScreen: Boolean = false
    private var selectedItemId: String? = null
    private var items: List<DropDownItem>? = null
    private var itemTextAlignCenter: Boolean = false

    /**
     * Assigned by the caller after createInstance; the adapter's tap lambda reads it at tap time,
     * so a later assignment still takes effect.
     */
    var onItemSelected: ((DropDownItem) -> Unit)? = null

    private fun prepareUI(binding: GpDropDownDialogPickerBinding) {
        prepareToolbar(binding = binding)
        prepareList(binding = binding)
    }

    private fun prepareToolbar(binding: GpDropDownDialogPickerBinding) = with(binding) {
        // The app bar is hidden for both a null and an empty title, so a title of "" shows no
        // toolbar at all.
        appBarLayout.visibleOrGone(!title.isNullOrEmpty())

        toolbar.run {
            title = this@GPDropDownDialogPicker.title

            setNavigationOnClickListener { dismiss() }

            // Tries an icon resized to X_SIZE first. If the context is null or getResizedIcon
            // returns null, the elvis branch sets the unscaled resource instead, and any exception
            // thrown along the way falls back to the same resource.
            runCatching {
                context?.getResizedIcon(R.drawable.prism_ic_close, X_SIZE)
                    ?.let { setNavigationIcon(it) }
                    ?: setNavigationIcon(R.drawable.prism_ic_close)
            }.onFailure {
                setNavigationIcon(R.drawable.prism_ic_close)
            }
        }
    }

    private fun prepareList(binding: GpDropDownDialogPickerBinding) {
        // A null items field becomes an empty list. selectedItemId is handed to the adapter, which
        // uses it to mark the chosen row.
        binding.rvItems.adapter = GPDropDownAdapter(
            selectedItemId = selectedItemId,
            items = items ?: listOf(),
            itemTextAlignCenter = itemTextAlignCenter
        ) {
            // Dismisses before calling the callback, so the caller receives the item after the
            // dialog has already been asked to close.
            dismiss()
            onItemSelected?.invoke(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        // isFullScreen must therefore already be set, as createInstance does.
        if (isFullScreen) setStyle(STYLE_NORMAL, R.style.GPFullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GpDropDownDialogPickerBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        viewBinding = null
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. Full-screen mode only sets the enter and exit animations;
        // otherwise the dialog fills the width and wraps its content height.
        dialog?.window?.let {
            if (isFullScreen) {
                it.setWindowAnimations(R.style.GPFullScreenVerticalAppearance)
            } else {
                it.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.let { prepareUI(binding = it) }
    }

    companion object {
        /**
         * 16 dp converted to pixels once, when the companion object is first initialized.
         */
        val X_SIZE: Int = 16.toPx()
        /**
         * Only items and itemTextAlignCenter are required. title, isFullScreen and selectedItemId
         * default to null, false and null.
         */
        fun createInstance(
            title: String? = null,
            isFullScreen: Boolean = false,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            itemTextAlignCenter: Boolean
        ): GPDropDownDialogPicker = GPDropDownDialogPicker().apply {
            this.title = title
            this.isFullScreen = isFullScreen
            this.selectedItemId = selectedItemId
            this.items = items
            this.itemTextAlignCenter = itemTextAlignCenter
        }
    }
}
