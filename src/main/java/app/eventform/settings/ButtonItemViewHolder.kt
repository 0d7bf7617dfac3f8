/*
 * Holds one link row: the adapter sets its text and a click callback that runs when the link is
 * tapped.
 */
package app.eventform.settings

import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinkFrameBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class ButtonItemViewHolder(
    private val view: LinkFrameBinding
) : RecyclerView.ViewHolder(view.root) {

    private var onClickAction: (() -> Unit)? = null

    fun setLabel(value: String) {
        view.link.text = value
    }

    fun setOnClickAction(value: (() -> Unit)?) {
        onClickAction = value
        // Each call replaces the previous listener; a null value leaves a listener that does
        // nothing.
        view.link.setSafeOnClickListener {
            value?.invoke()
        }
    }
}
