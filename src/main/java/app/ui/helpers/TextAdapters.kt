/*
 * Replaces a view's bottom margin with one of two dimension resources and keeps its left, top and
 * right margins. The view's layout params must be MarginLayoutParams, or the cast throws.
 */
package app.ui.helpers

import android.view.View
import android.view.ViewGroup
import app.gesture.Dimens

object TextAdapters {
    @JvmStatic
    fun applyBottomMargin(view: View, defaultMargin: Boolean) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        if (defaultMargin) {
            // getDimension gives pixels as a float and toInt truncates, so 16.75 becomes 16.
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                view.context.resources.getDimension(Dimens.bottomMarginDefault).toInt()
            )
        } else {
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                view.context.resources.getDimension(Dimens.bottomMarginAlternative).toInt()
            )
        }
        // Reassigning the params makes the view request a new layout, so the new margin takes
        // effect.
        view.layoutParams = params
    }
}
