package app.eventform.settings

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintRowBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

/**
 * Holds one standard settings row: the label shows the item name, and tapping the icon runs the
 * given callback.
 */
class StandardItemViewHolder(
    private val view: ConstraintRowBinding
) : RecyclerView.ViewHolder(view.root), AccessibilityDelegate {

    private var onClickAction: (() -> Unit)? = null

    val description: String
        get() = view.label.text.toString()

    fun setOnClickAction(value: (() -> Unit)?) {
        onClickAction = value
        view.icon.apply {
            setSafeOnClickListener {
                value?.invoke()
            }
            // Reads the current label text, so setInfo must be called first, as the adapter does,
            // or the description uses the previous item's name.
            applyAccessibilityDescription(description)
        }
    }

    fun setInfo(value: String) {
        view.label.text = value
    }
}
