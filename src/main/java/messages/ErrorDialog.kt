package messages

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import resources.AppStrings

/**
 * The messages list's error notice: a message laid over the list's container, added once and then
 * shown or hidden in place.
 */
class ErrorDialog(context: Context, container: ViewGroup?) : TextView(context) {

    init {
        setText(AppStrings.errorTitle)
        gravity = Gravity.CENTER
        visibility = View.GONE
        container?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
