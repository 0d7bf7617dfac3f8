/*
 * Renders a list of DropDownItem rows in a RecyclerView with a single view type.
 * onCreateViewHolder inflates each row from the picker item layout, and onBindViewHolder hands
 * each holder its item, whether it is the last row, and the click callback. Each row shows the
 * item's name, an optional icon, a divider that is hidden on the last row, and a check mark on the
 * row whose id equals selectedItemId. Tapping a row passes its item to onItemClick.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.databinding.GpDropDownPickerItemBinding
import com.bravatec.android.lib.design_system.extension.getResourceFromDrawable
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

/**
 * selectedItemId defaults to null; because every item id is a non-null String, no row then shows a
 * check mark.
 */
internal class GPDropDownAdapter(
    private val selectedItemId: String? = null,
    private val items: List<DropDownItem>,
    private val itemTextAlignCenter: Boolean,
    private val onItemClick: (DropDownItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the first parent's context in onCreateViewHolder and reused for every later row.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int = items.size

    /**
     * The safe cast always succeeds, because onCreateViewHolder only creates
     * GPDropDownItemViewHolder. With 3 items, only position 2 gets lastItem true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? GPDropDownItemViewHolder)?.bind(
            items[position],
            items.lastIndex == position
        ) { item -> onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        return GPDropDownItemViewHolder(
            GpDropDownPickerItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    internal inner class GPDropDownItemViewHolder(
        private val viewBinding: GpDropDownPickerItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Holders are recycled, so bindItem sets every view property on each bind and no state is
         * left over from the previous row.
         */
        fun bind(item: DropDownItem, lastItem: Boolean, onItemClick: (DropDownItem) -> Unit) {
            bindItem(viewBinding, item, lastItem, onItemClick)
        }

        private fun bindItem(
            binding: GpDropDownPickerItemBinding,
            item: DropDownItem,
            lastItem: Boolean,
            onItemClick: (DropDownItem) -> Unit
        ) = binding.run {
            title.run {
                text = item.name
                // Centred text when itemTextAlignCenter is set; otherwise start-aligned and
                // vertically centred.
                gravity =
                    if (itemTextAlignCenter) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
            }
            bind(icon, item.icon)
            // Every row except the last shows its divider.
            line.visibleOrInvisible(lastItem.not())
            check.visibleOrGone(item.id == selectedItemId)
            // The click listener is replaced on every bind, so it always reports the item
            // currently bound to this row.
            root.setSafeOnClickListener { onItemClick(item) }
            root
        }

        /**
         * A null icon hides the view. Otherwise the image source is chosen in this order: URL,
         * resource id, resource name, then bitmap. If all four are null, the view is hidden.
         */
        private fun bind(imageView: ImageView, icon: DropDownItem.Icon?) {
            icon?.run {
                // Clears the previous row's image so it does not show while a URL loads.
                imageView.setImageDrawable(null)
                // Undoes a gone state left by an earlier bind that had no icon.
                imageView.visible()
                // A null tint clears any tint the view already has.
                iconTint?.run { imageView.setTintColor(ContextCompat.getColor(imageView.context, this)) }
                    ?: run {
                        // Removes both the color filter and the tint list.
                        imageView.clearColorFilter()
                        ImageViewCompat.setImageTintList(imageView, null)
                    }
                when {
                    iconUrl != null -> imageView.loadUrl(iconUrl)
                    iconResId != null -> imageView.setImageResource(iconResId)
                    iconResName != null -> imageView.setImageResource(
                        iconResName.getResourceFromDrawable(imageView.context)
                    )

                    iconBitmap != null -> imageView.setImageBitmap(iconBitmap)
                    else -> imageView.gone()
                }
            } ?: imageView.gone()
        }
    }
}
