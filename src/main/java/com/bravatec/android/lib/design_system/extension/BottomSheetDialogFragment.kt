/*
 * Configures the Material bottom sheet behind a BottomSheetDialogFragment once its container has
 * been laid out. It applies the starting state, peek height, drag and hide flags and an optional
 * fixed height. It then forwards state changes and slide offsets to the optional callbacks. Any
 * callback left null is simply skipped.
 */
package com.bravatec.android.lib.design_system.extension

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.design_system.R

fun BottomSheetDialogFragment.prepareBottomSheet(
    view: View,
    state: Int = BottomSheetBehavior.STATE_EXPANDED,
    peekHeight: Int = 0,
    isDraggable: Boolean = true,
    isHideable: Boolean = true,
    onStateExpanded: (() -> Unit)? = null,
    onStateCollapsed: (() -> Unit)? = null,
    onStateHidden: (() -> Unit)? = null,
    height: Int? = null,
    onStateCollapsingOrCollapsed: (() -> Unit)? = null,
    onCloseSheet: (() -> Unit)? = null,
    onSlide: ((offset: Float) -> Unit)? = null
) {
    // Runs on layout passes until the dialog holds the Material bottom sheet container, then
    // configures it once.
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      // Until the dialog exists and the container is found, this does nothing and waits for the
      // next layout pass; a container that is not a FrameLayout also leaves the listener
      // registered.
      override fun onGlobalLayout() {
        (dialog as? BottomSheetDialog)
            ?.findViewById<View>(R.id.design_bottom_sheet)?.let {  bottomSheet ->
                (bottomSheet as? FrameLayout)?.let { frameLayout ->
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // A null height keeps the container's existing layout height.
                    height?.let { frameLayout.layoutParams.height = it }
                    BottomSheetBehavior.from(frameLayout).apply {
                        this.state = state
                        this.peekHeight = peekHeight
                        this.isDraggable = isDraggable
                        this.isHideable = isHideable
                        this.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                // Other states, such as half-expanded, trigger no callback.
                                when (newState) {
                                    BottomSheetBehavior.STATE_EXPANDED -> onStateExpanded?.invoke()
                                    // A collapse fires both collapse callbacks, onStateCollapsed
                                    // first, so onStateCollapsingOrCollapsed also covers the
                                    // settled state.
                                    BottomSheetBehavior.STATE_COLLAPSED -> {
                                        onStateCollapsed?.invoke()
                                        onStateCollapsingOrCollapsed?.invoke()
                                    }
                                    // Dragging and settling fire onStateCollapsingOrCollapsed in
                                    // any direction, including moves toward expanded or hidden.
                                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING ->
                                        onStateCollapsingOrCollapsed?.invoke()
                                    // A hide fires onStateHidden and then onCloseSheet; this code
                                    // does not dismiss the dialog itself.
                                    BottomSheetBehavior.STATE_HIDDEN -> {
                                        onStateHidden?.invoke()
                                        onCloseSheet?.invoke()
                                    }
                                }
                            }
                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                onSlide?.invoke(slideOffset)
                            }
                        })
                    }
                }
            }
      }
    })
}
