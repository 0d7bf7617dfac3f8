/*
 * Touch listener that dismisses the fragment's bottom sheet on a tap or an upward swipe.
 */
package homescreen2

import android.content.Context
import app.gesture.SwipeDismissTouchListener

/**
 * The context must not be null, because a null context throws a NullPointerException during
 * construction.
 */
class HomeSwipeDismissListener(

    private val fragment: HomeScreenFragment,
    context: Context?

) : SwipeDismissTouchListener(context!!) {

    override fun onTap() {

        this.fragment.bottomSheetController?.dismiss()
    }

    override fun onSwipeUp() {

        this.fragment.bottomSheetController?.dismiss()
    }
}
