/*
 * Static helpers for views: applyBias sets a ConstraintLayout child's horizontal bias from one of
 * two float dimension resources, and setHighlighted maps a flag onto the view's selected state.
 */
package app.ui.helpers

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.gesture.Dimens

object ToggleAdapters {
    @BindingAdapter(
        value = ["summary"],
        requireAll = true
    )
    @JvmStatic fun applyBias(
        view: View,
        defaultMargin: Boolean
    ) {
        // The cast throws unless the view's parent is a ConstraintLayout.
        val cl = view.layoutParams as ConstraintLayout.LayoutParams
        val outValue = TypedValue()
        if (defaultMargin) {
            // The boolean true resolves resource references, and outValue.float reads the value as
            // a float.
            view.resources.getValue(Dimens.defaultMarginBias, outValue, true)
        } else {
            view.resources.getValue(Dimens.customMarginBias, outValue, true)
        }
        cl.horizontalBias = outValue.float
        // Reassigning the layout params is what makes the changed bias take effect on the next
        // layout.
        view.layoutParams = cl
    }

    /**
     * A highlighted view shows its selected state.
     */
    @JvmStatic fun setHighlighted(view: View, highlighted: Boolean) {
        view.isSelected = highlighted
    }
}
