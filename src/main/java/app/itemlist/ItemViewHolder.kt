/*
 * Holds one inflated text row and lets an adapter set its title.
 */
package app.itemlist

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextLayoutBinding

class ItemViewHolder(private val binding: TextLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setTitle(value: String?) {
        binding.title.text = value
    }
}
