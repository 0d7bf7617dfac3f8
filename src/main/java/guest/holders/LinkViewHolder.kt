/*
 * Holds the link panel row and, once at construction, routes link taps to the optional callback; a
 * null callback makes taps do nothing.
 */
package guest.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinkPanelBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class LinkViewHolder(view: LinkPanelBinding, private val onClick: (() -> Unit)?) :
    RecyclerView.ViewHolder(view.root) {

    init {
        view.link.setOnClickListener(null)
        view.link.setSafeOnClickListener { onClick?.invoke() }
    }

}
