/*
 * Holds one table card. Its primary image switches between a plain and a selected table drawable,
 * and its secondary image shows an optional icon.
 */
package app.guestlist.tableselect

import androidx.recyclerview.widget.RecyclerView

import app.binding4.CardImagesBinding
import app.resources3.ResourceIdsC

class TableItemViewHolder(private val binding: CardImagesBinding) : RecyclerView.ViewHolder(binding.root) {

    private var iconRes: Int? = null

    private var selected: Boolean = false

    fun setSelected(value: Boolean) {
        this.selected = value

        // The flag picks only the primary drawable, and the secondary icon stays as set.
        val drawable = when (value) {
            false -> ResourceIdsC.ic_dining_table
            true -> ResourceIdsC.ic_dining_table_selected
        }

        binding.primaryImage.setImageResource(drawable)
    }

    /**
     * A null icon clears the stored icon and the secondary image.
     */
    fun setIcon(value: Int?) {
        iconRes = value

        if (value == null) binding.secondaryImage.setImageDrawable(null) else binding.secondaryImage.setImageResource(value)
    }
}
