/*
 * Touch listener that dismisses the fragment's bottom sheet only on an upward swipe; building it
 * with a null context throws a NullPointerException.
 */
package homescreen2

import android.content.Context
import app.gesture.SwipeDismissTouchListener

class HomeSwipeUpListener(

    private val fragment: HomeScreenFragment,
    context: Context?

) : SwipeDismissTouchListener(context!!) {

    override fun onSwipeUp() {

        this.fragment.bottomSheetController?.dismiss()
    }
}
