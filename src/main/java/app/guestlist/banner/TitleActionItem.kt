/*
 * Shows an optional title beside an optional action callback in a FlexibleAdapter row, using a
 * TitleActionViewHolder over a LinkPairBinding whose bind receives both on each pass.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinkPairBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.TitleActionViewHolder

class TitleActionItem(
        val title: String?,
        val onClick: (() -> Unit)?
) : AbstractFlexibleItem<TitleActionViewHolder>() {

    override fun getLayoutRes(): Int = TitleActionViewHolder.layoutResId

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): TitleActionViewHolder =
            TitleActionViewHolder(LinkPairBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: TitleActionViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bind(title, onClick)
    }

    /**
     * Rows match only when the title and the callback are both equal, so changing either one
     * counts as a different item.
     */
    override fun equals(other: Any?): Boolean =
            (other is TitleActionItem) && (this.title == other.title) && (this.onClick == other.onClick)

    /**
     * A null title or null onClick contributes 0 through Kotlin's nullable hashCode. For example,
     * an item with both values null hashes to 0.
     */
    override fun hashCode(): Int = title.hashCode() + onClick.hashCode()
}
