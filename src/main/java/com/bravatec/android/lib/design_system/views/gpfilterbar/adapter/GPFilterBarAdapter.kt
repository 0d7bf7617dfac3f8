/*
 * Shows a list of GPFilterBarItem entries as GPFilterBarChipView chips in a RecyclerView with
 * single selection. A chip click checks that item, unchecks every other one, redraws all rows and
 * then reports the item through onItemSelected. Each holder copies itemAccessibilityPrefix when it
 * is created, so the prefix must be set before rows are first laid out.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarChipView
import com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility.GPFilterBarAccessibility

class GPFilterBarAdapter(
    private val items: MutableList<GPFilterBarItem> = mutableListOf(),
    private val onItemSelected: (GPFilterBarItem) -> Unit
) : RecyclerView.Adapter<GPFilterBarAdapter.ViewHolder>(), GPFilterBarAccessibility {

    private fun select(itemId: Int) {
        // Any item with a matching id is checked and all others unchecked, so an unknown id leaves
        // nothing checked.
        items.forEach { it.checked = it.id == itemId }
        // A full redraw is needed because both the old and the new checked chip change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override var itemAccessibilityPrefix: String = ""

    fun replace(items: List<GPFilterBarItem>) {
        // The list is copied, but the item objects are shared, so select later changes checked on
        // the caller's items too.
        this.items.clear()
        this.items.addAll(items)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener {
            // This runs before the callback, so the item passed to onItemSelected already has
            // checked set to true.
            select(item.id)
            onItemSelected(item)
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = GPFilterBarChipView(parent.context)
        // Later changes to the prefix do not reach holders that already exist.
        return ViewHolder(view, itemAccessibilityPrefix)
    }

    class ViewHolder(
        private val view: GPFilterBarChipView,
        private val itemAccessibilityPrefix: String
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: GPFilterBarItem) {
            view.text = item.title
            view.checked = item.checked
            // For example, prefix "Filter" and title "All" give "Filter All".
            view.contentDescription = "$itemAccessibilityPrefix ${view.text}"
        }
    }
}
