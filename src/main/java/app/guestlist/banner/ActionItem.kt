/*
 * Wraps an optional click callback as a FlexibleAdapter row: createViewHolder binds the inflated
 * layout to an AddGuestsViewHolder, and bindViewHolder hands the callback to that holder on every
 * bind.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ButtonBarBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.AddGuestsViewHolder

class ActionItem(
    val onClick: (() -> Unit)?
) : AbstractFlexibleItem<AddGuestsViewHolder>() {

    override fun getLayoutRes(): Int = AddGuestsViewHolder.layoutResId

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): AddGuestsViewHolder =
        AddGuestsViewHolder(ButtonBarBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: AddGuestsViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.bindOnClick(onClick)
    }

    /**
     * Any two ActionItem instances are equal whatever their onClick, so the adapter treats them as
     * the same row.
     */
    override fun equals(other: Any?): Boolean = (other is ActionItem)

    /**
     * A class-wide constant hash, consistent with equals ignoring onClick.
     */
    override fun hashCode(): Int = ActionItem::class.java.hashCode()
}
