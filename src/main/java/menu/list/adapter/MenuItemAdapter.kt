/*
 * Binds DressItem entries to ImageItemViewHolder rows and reports the url of a tapped item through
 * onItemClick. The items come from the constructor list or from setItems, which replaces the
 * contents of that same list in place.
 */
package menu.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ImageItemBinding
import app.dressesmodel.DressItem
import section.list.ImageItemViewHolder

class MenuItemAdapter(
	private val items: MutableList<DressItem> = mutableListOf(),
) : RecyclerView.Adapter<ImageItemViewHolder>() {

	override fun getItemCount(): Int = items.size

	lateinit var inflater: LayoutInflater

	var onItemClick: ((String?) -> Unit)? = null

	override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
		val item = items[position]
		with(holder) { item.bindItem() }
		holder.setOnClick {
			onItemClick?.invoke(item.url)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
		if (!::inflater.isInitialized) {
			// The inflater is created once from the first parent's context and is reused for every
			// later holder.
			inflater = LayoutInflater.from(parent.context)
		}
		val binding: ImageItemBinding = ImageItemBinding.inflate(inflater, parent, false)
		return ImageItemViewHolder(binding)
	}

	fun setItems(items: List<DressItem>) {
		this.items.clear()
		this.items.addAll(items)
	}
}
