package adapters

import android.widget.TextView

object TextBindingAdapters {

    /**
     * Shows the parts that are present, in order, on one line.
     */
    @JvmStatic
    fun setTextParts(view: TextView, first: String?, second: String?) {
        view.text = listOf(first, second).filterNot { it.isNullOrEmpty() }.joinToString(" ")
    }
}
