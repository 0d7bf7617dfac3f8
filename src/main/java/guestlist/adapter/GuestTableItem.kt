/*
 * Shows one table choice in a sectioned list, or a trailing row with its own layout when
 * isLastItem is set. bindItemView picks the binding from isLastItem. Clicking a table row toggles
 * a local selected flag and reports the table id with the new state through onTableSelected.
 * Clicking the trailing row reports id 0 with false.
 */
package guestlist.adapter

import android.view.View
import app.adapter.SectionableItem
import app.binding4.ImageContainerBinding
import app.binding4.LinearRootBinding
import guestlistresources.ColorIds
import guestlistresources.LayoutIds
import app.resources3.StringRes
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import net.wellavik.planner.multi.guestlist.presentation.fragments.movetable.model.GuestTableInfo

class GuestTableItem(
    private val table: GuestTableInfo.Table? = null,
    private val hasSeatsAvailable: Boolean = false,
    private val onTableSelected: ((Int, Boolean) -> Unit)? = null,
    private val isLastItem: Boolean = false
) : SectionableItem() {

    private var tableBinding: ImageContainerBinding? = null
    private var headerBinding: LinearRootBinding? = null
    private var selected: Boolean = false

    /**
     * The layout chosen here and the binding chosen in bindItemView both follow isLastItem, so the
     * two must stay in step.
     */
    override fun getLayoutRes() = when {
        isLastItem -> LayoutIds.lastTableItem
        else -> LayoutIds.tableItem
    }

    override fun bindItemView(view: View?, position: Int) {
        // A null view binds nothing and leaves both stored bindings as they were.
        view?.let {
            when {
                isLastItem -> headerBinding = LinearRootBinding.bind(it).also(::bindSeparator)
                !isLastItem -> tableBinding = ImageContainerBinding.bind(it).also(::bindTable)
            }
        }
    }

    /**
     * Shows the image only while selected; before a table row is bound, tableBinding is null and
     * only the flag changes.
     */
    fun setSelected(newSelected: Boolean) {
        selected = newSelected
        tableBinding?.image?.visibleOrGone(newSelected)
    }

    fun bindTable(tableBinding: ImageContainerBinding) {
        tableBinding.run {
            val context = root.context
            emojiLabel.text = table?.name
            label.text = context.getString(
                StringRes.tableAvailableSeats,
                table?.availableSites,
                table?.size
            )
            // With no free seats, the label keeps whatever color it already has.
            label.setTextColor(
                when (hasSeatsAvailable) {
                    true -> context.color(ColorIds.seatsAvailable)
                    false -> label.currentTextColor
                }
            )
            root.setSafeOnClickListener {
                // Clicks do nothing when the table, its id or the callback is null. setSelected
                // runs first so the callback gets the flipped value: with selected false, a click
                // sets it to true and calls onSelected(id, true).
                table?.id?.let { id ->
                    onTableSelected?.let { onSelected ->
                        setSelected(!selected)
                        onSelected(id, selected)
                    }
                }
            }
        }
    }

    fun bindSeparator(headerBinding: LinearRootBinding) {
        headerBinding.root.setSafeOnClickListener {
            onTableSelected?.invoke(0, false)
        }
    }

    /**
     * Drops the binding references; each bind also replaces them.
     */
    override fun finalize() {
        tableBinding = null
        headerBinding = null
    }
}
