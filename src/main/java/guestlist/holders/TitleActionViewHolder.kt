/*
 * Row with one link-style text, shown only when a title is given, that runs a callback when
 * tapped.
 */
package guestlist.holders

import app.binding4.LinkPairBinding
import app.resources3.Layouts
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class TitleActionViewHolder(
    viewBinding: LinkPairBinding,
    adapter: FlexibleAdapter<*>?
) : FlexibleViewHolder(viewBinding.root, adapter) {

    private val binding: LinkPairBinding = viewBinding

    companion object {
        val layoutResId = Layouts.title_action
    }

    fun bind(title: String?, onClick: (() -> Unit)?) {
        binding.linkFirst.run {
            val action = title
            setText(action)
            // A null or empty title hides the link completely, and the click listener is still
            // attached.
            visibleOrGone(!(action.isNullOrEmpty()))
            setSafeOnClickListener { onClick?.invoke() }
        }
    }
}
