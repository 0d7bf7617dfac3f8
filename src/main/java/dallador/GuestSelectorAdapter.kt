/*
 * Shows a mutable list of guest entries in a RecyclerView and keeps it in step with the selector
 * and information streams of ManageGuestScreen. The constructor subscribes through each manager to
 * additions, whole-list replacements, selection by index and renaming of the selected entry. Each
 * update changes the shared items list in place and then notifies the adapter. Regular entries are
 * always placed ahead of hover entries, and the last-item flag set during binding depends on that
 * order. A tap on a row sends true to clickAddGuest for a hover row, or sends the row's position
 * to clickGuest for any other row.
 */
package dallador

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding4.ItemBridaVexItemBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.guestlist.manageguest.ManageGuestScreen
import resources3.DrawableIds
import resources3.LayoutIds

class GuestSelectorAdapter(
    private val items: MutableList<GuestSelectorItem>,
    private val rxSelector: ManageGuestScreen.GuestSelector?,
    rxInformation: ManageGuestScreen.InformationSection?
) : RecyclerView.Adapter<GuestSelectorViewHolder>() {

    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private lateinit var layoutInflater: LayoutInflater

    init {
        // With a null selector the list changes only through direct insertItem calls.
        rxSelector?.run {
            manager.subscribeWithDefaults(addItem) { insertItem(it) }
            manager.subscribeWithDefaults(replaceItemList) { replace(it) }
            manager.subscribeWithDefaults(selectItem) { select(it) }
        }
        rxInformation?.run {
            // Renames the currently selected entry
            manager.subscribeWithDefaults(onNameChanged) {
                // indexOfFirst returns -1 when nothing is selected, so the range check skips the
                // rename. Only the first selected entry is renamed.
                val index = items.indexOfFirst { it.selected }
                if (index in items.indices) {
                    items[index].title = it
                    notifyItemChanged(index)
                }
            }
        }
    }

    // Keeps only the hover entries and puts the new list in front of them
    private fun replace(list: List<GuestSelectorItem>) {
        // For example, items [A, B, H] replaced with [C] become [C, H].
        items.removeAll { !it.hover }
        items.addAll(0, list)
        notifyDataSetChanged()
    }

    private fun select(index: Int) {
        // Marks exactly one entry. An index outside the list, such as -1, clears every selection.
        items.forEachIndexed { i, item -> item.selected = i == index }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    // The view type is the layout resource inflated in onCreateViewHolder
    override fun getItemViewType(position: Int): Int = LayoutIds.bridaVexItem

    /**
     * Inserts before the first hover entry and selects the new item. For example, [A, H] plus B
     * gives index 1, so the list becomes [A, B, H] with B selected. If there is no hover entry,
     * the item is appended and the selection stays as it was.
     */
    fun insertItem(item: GuestSelectorItem) {
        items.indexOfFirst { it.hover }.let { index ->
            if (index >= 0) {
                items.add(index, item)
                select(index)
            } else {
                items.add(item)
            }
            notifyDataSetChanged()
        }
    }

    private fun bindItem(
        holder: GuestSelectorViewHolder,
        item: GuestSelectorItem,
        lastItem: Boolean
    ) {
        holder.run {
            textTitle = item.title
            isSelected = item.selected
            isLastItem = lastItem
            item.hover.let {
                isHover = it
                // Hover entries show the add-guest icon and every other entry shows the guest
                // icon.
                icon = if (it) DrawableIds.addGuestIcon else DrawableIds.guestIcon
            }
        }
    }

    override fun onBindViewHolder(holder: GuestSelectorViewHolder, position: Int) {
        val item = this.items[position]
        // An entry is the last item when it is the final regular entry. For [A, B, H], two entries
        // are not hover, so position 1 gets the flag.
        bindItem(
            holder,
            item,
            items.count { !it.hover } - 1 == position
        )
        // The listener keeps the item and position from this bind.
        holder.itemView.setSafeOnClickListener {
            if (item.hover) {
                rxSelector?.clickAddGuest?.runAction(true)
            } else {
                rxSelector?.clickGuest?.runAction(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestSelectorViewHolder {
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        // viewType is the layout id returned by getItemViewType. It is inflated without being
        // attached to the parent, then bound.
        return GuestSelectorViewHolder(
            ItemBridaVexItemBinding.bind(
                layoutInflater.inflate(viewType, parent, false)
            )
        )
    }

}
