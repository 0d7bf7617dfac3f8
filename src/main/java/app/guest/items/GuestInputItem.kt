/*
 * A FlexibleAdapter row that shows the guest input holder. createViewHolder binds the view and
 * passes hasToShowInput to the holder; bindViewHolder gives the holder the first-row flag and
 * click callback, then sends the holder's current input text to onGuestSaveClickInline on submit.
 */
package app.guest.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintTextBinding
import app.dorderia.GuestInputHolder
import app.guestlist.banner.GuestListGroupHeaderItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible

internal class GuestInputItem(
    val isFirstItem: Boolean,
    val onClick: (() -> Unit)?,
    val hasToShowInput: Boolean,
    var onGuestSaveClickInline: ((String) -> Unit)?) :
    AbstractSectionableItem<GuestInputHolder, GuestListGroupHeaderItem>(null) {

    override fun getLayoutRes() = GuestInputHolder.getLayoutRes()

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = GuestInputHolder(
        viewBinding = ConstraintTextBinding.bind(view),
        adapter = adapter,
        hasToShowInput = hasToShowInput
    )

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: GuestInputHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder.bind(isFirstItem, onClick)

        // onGuestSaveClickInline is read when the submit happens, not at bind time, so reassigning
        // it later takes effect; while it is null, submit does nothing.
        holder.setOnInputSubmit {
            onGuestSaveClickInline?.invoke(holder.inputText)
        }
    }

    override fun equals(other: Any?) =
        if (other is GuestInputItem) {
            // hasToShowInput and onGuestSaveClickInline are not compared, so items that differ
            // only in those count as equal.
            this.isFirstItem == other.isFirstItem && this.onClick == other.onClick
        } else false


    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal items get equal hashes.
        return isFirstItem.hashCode() + (onClick?.hashCode() ?: 0)
    }
}
