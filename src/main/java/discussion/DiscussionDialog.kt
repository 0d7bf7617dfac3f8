/*
 * Shows a bottom sheet that lists discussion types and reports which one the user picks. The
 * options view, the dialog and the bump animator are all built lazily. The first call to show2 or
 * dismiss builds the dialog, and through its content view the options view; setItems2 builds only
 * the options view. A list click sets hasSelection and passes this wrapper, the url and the
 * tracking value to the caller, and each showing resets the flag. Sliding the sheet moves the
 * curved view's offset, and showing or fully expanding the sheet replays the animator.
 */
package discussion

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.gesture.StringRes
import app.res.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bravatec.android.lib.design_system.extension.toPx
import kotlin.math.roundToInt
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType

class DiscussionDialog(private val context: Context, title: String, private val callback: (DiscussionDialog, String, String?) -> Unit, private val onHide: ((DiscussionDialog) -> Unit)?) {

    // region Fields
    private val optionsView: DiscussionOptionsView by lazy {
        // The list callback is wrapped so that the selection flag is already set when the caller's
        // callback runs.
        DiscussionOptionsView(context, callback = { url, tracking ->
            hasSelection = true
            callback(this, url, tracking)
        }, onClose = { dialog.cancel() }).apply {
            // The constructor's title is only captured here and is applied when the view is first
            // built.
            this.title.text = title
        }
    }

    private val dialog: Dialog by lazy {
        BottomSheetDialog(context, StringRes.bottomSheetDialogTheme).apply {
            setContentView(optionsView)
            setOnShowListener {
                hasSelection = false
                // Waits 200 ms on show; expansion resets this to 0, and each start uses whichever
                // delay was set last.
                animator.startDelay = 200
                animator.start()
            }
            setOnDismissListener { onHide?.invoke(this@DiscussionDialog) }
            // If the window or the sheet frame is not found, the sheet still shows but nothing
            // tracks slides or state changes.
            window?.findViewById<FrameLayout>(ViewIds.bottomSheet)?.let { frameLayout ->
                BottomSheetBehavior.from(frameLayout).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // slideOffset goes from -1 (hidden) to 1 (expanded), so 0.5 gives an
                        // offset of 250; NaN gives 0.
                        val offsetAngle = if (slideOffset.isNaN())
                            0f
                        else
                            slideOffset * 500f
                        optionsView.curvedView.offset = offsetAngle
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Dragging the sheet fully down cancels the dialog, which dismisses it
                            // and so calls onHide.
                            BottomSheetBehavior.STATE_HIDDEN -> dialog.cancel()
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                animator.startDelay = 0
                                animator.start()
                            }
                        }
                    }
                })
            }
        }
    }

    private val animator: ValueAnimator by lazy {
        val view = optionsView.curvedView
        // The height is read once, when the animator is built, and every later run grows from that
        // same base.
        val initialHeight = view.height
        // Goes from 0 up to 12.toPx() pixels and back to 0 in 300 ms, so the view returns to its
        // starting height.
        ValueAnimator.ofFloat(0f, 12.toPx().toFloat(), 0f).apply {
            addUpdateListener {
                view.offset = it.animatedValue as Float * 0.9f
                val lp = view.layoutParams
                // With a base of 400 and an animated value of 30.4, the height becomes 430.
                lp.height = (initialHeight + it.animatedValue as Float).roundToInt()
                view.layoutParams = lp
            }
            duration = 300
        }
    }

    private var hasSelection: Boolean = false
    // endregion

    fun isSelectionMade() = hasSelection
    fun dismiss() = dialog.cancel()

    /**
     * Calling this while the dialog is already showing does nothing.
     */
    fun show2() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun setItems2(items: List<DiscussionType>) = optionsView.setItems(items)
}
