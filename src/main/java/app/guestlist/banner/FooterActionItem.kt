/*
 * Models a clickable footer row for a FlexibleAdapter, built on a ClickableRowViewHolder over a
 * LinearBinding, whose bindClick receives the optional callback on each bind.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinearBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.ClickableRowViewHolder

class FooterActionItem(
        val onClick: (() -> Unit)?
) : AbstractFlexibleItem<ClickableRowViewHolder>() {

    override fun getLayoutRes(): Int = ClickableRowViewHolder.layoutRes

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): ClickableRowViewHolder =
            ClickableRowViewHolder(LinearBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: ClickableRowViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bindClick(onClick)
    }

    /**
     * The callback is the item's only state, so two footers are equal exactly when their onClick
     * values are equal; any other type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FooterActionItem -> {
                onClick == other.onClick
            }
            else -> false
        }
    }

    /**
     * A null onClick hashes to 0 through Kotlin's nullable hashCode, so every footer without a
     * callback shares both that hash and equality.
     */
    override fun hashCode(): Int = onClick.hashCode()
}
