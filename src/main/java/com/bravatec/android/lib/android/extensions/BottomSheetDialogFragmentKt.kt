/*
 * Configures the bottom sheet of this fragment's dialog. A global layout listener on the given
 * view waits until the dialog's design_bottom_sheet frame can be found. It then applies state,
 * peek height, drag and hide flags, and adds a callback that reports collapsed and hidden states.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * state defaults to 3, the value of BottomSheetBehavior.STATE_EXPANDED.
 */
fun BottomSheetDialogFragment.prepareBottomSheet(
    view: View,
    state: Int = 3,
    peekHeight: Int = 0,
    isDraggable: Boolean = true,
    isHideable: Boolean = true,
    onStateCollapsed: (() -> Unit)? = null,
    onStateHidden: (() -> Unit)? = null,
) {
    // The listener is removed once the settings have been applied, so the callback is added only
    // once.
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
    // Declared lateinit before assignment so the lambda can pass itself to
    // removeOnGlobalLayoutListener. Until the dialog is a BottomSheetDialog with that frame, each
    // layout pass just returns and the listener stays.
    listener = ViewTreeObserver.OnGlobalLayoutListener {
        (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { it as? FrameLayout }
            ?.let {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                BottomSheetBehavior.from(it).apply {
                    this.state = state
                    this.peekHeight = peekHeight
                    this.isDraggable = isDraggable
                    this.isHideable = isHideable
                    // Each completed setup adds one more callback; other states such as expanded
                    // or dragging are ignored.
                    this.addBottomSheetCallback(
                        object : BottomSheetBehavior.BottomSheetCallback() {
                            override fun onStateChanged(bottomSheet: View, newState: Int) {
                                when (newState) {
                                    BottomSheetBehavior.STATE_COLLAPSED -> onStateCollapsed?.invoke()
                                    BottomSheetBehavior.STATE_HIDDEN -> onStateHidden?.invoke()
                                    else -> Unit
                                }
                            }

                            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                                // no-op
                            }
                        },
                    )
                }
            }
    }
    view.viewTreeObserver.addOnGlobalLayoutListener(listener)
}
