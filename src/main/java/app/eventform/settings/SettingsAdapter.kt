/*
 * Shows a mixed list of settings entries in a RecyclerView, with one row kind for standard items
 * and another for every other item. getItemViewType returns a layout resource id,
 * onCreateViewHolder inflates that layout and picks the matching holder, and onBindViewHolder
 * casts the item at that position to the type the holder expects. Taps go to onItemSelected or
 * onButtonClick, which are read when the tap happens, so they can be set after binding. replace
 * swaps the whole list.
 */
package app.eventform.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConstraintRowBinding
import app.binding4.LinkFrameBinding
import app.resources3.ResourceIdsE
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.dialogs.settings.model.EventFormSettingItem

class SettingsAdapter(
    private val items: MutableList<EventFormSettingItem> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemSelected: ((EventFormSettingItem.StandardItem) -> Unit)? = null
    var onButtonClick: (() -> Unit)? = null
    private var layoutInflater: LayoutInflater? = null

    override fun getItemCount(): Int = items.size

    // The layout resource is used as the view type
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is EventFormSettingItem.StandardItem -> ResourceIdsE.standardItemLayout
        else -> ResourceIdsE.buttonItemLayout
    }

    /**
     * The name is set before the click action because the holder builds the icon's accessibility
     * description from the label text; the lambda captures this item.
     */
    fun bindStandardItem(holder: StandardItemViewHolder, item: EventFormSettingItem.StandardItem) {
        holder.setInfo(item.name)
        holder.setOnClickAction {
            onItemSelected?.invoke(item)
        }
    }

    fun bindButtonItem(holder: ButtonItemViewHolder, item: EventFormSettingItem.ButtonItem) {
        holder.setLabel(item.label)
        holder.setOnClickAction {
            onButtonClick?.invoke()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts rely on getItemViewType: every item that is not a StandardItem must be a
        // ButtonItem.
        when (holder) {
            is StandardItemViewHolder -> bindStandardItem(holder, items[position] as EventFormSettingItem.StandardItem)
            is ButtonItemViewHolder -> bindButtonItem(holder, items[position] as EventFormSettingItem.ButtonItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is created from the first parent's context and reused for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val view = layoutInflater!!.inflate(viewType, parent, false)
        // Any view type other than the standard layout id is treated as a button row.
        return if (viewType == ResourceIdsE.standardItemLayout) {
            StandardItemViewHolder(
                ConstraintRowBinding.bind(view)
            )
        } else {
            ButtonItemViewHolder(
                LinkFrameBinding.bind(view)
            )
        }
    }

    fun replace(items: List<EventFormSettingItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Every row is rebound, because no per-item change is reported.
        notifyDataSetChanged()
    }
}
