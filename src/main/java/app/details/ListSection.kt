/*
 * Shows a titled button, a footer text and a RecyclerView of website items. setItems passes the
 * list to the adapter, and the click setters forward to the button or the adapter.
 */
package app.details

import android.view.View
import app.res.DrawableIds
import app.ui.binding3.ButtonListBinding
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import website.WebsiteItemEntity
import websitelist.WebsiteAdapter

class ListSection(view: View) {

    private val binding: ButtonListBinding = ButtonListBinding.bind(view)
    private val adapter: WebsiteAdapter = WebsiteAdapter()

    var items: List<WebsiteItemEntity> = emptyList()
        private set

    var title: String? = null
        set(value) {
            binding.button.text = value
            field = value
        }

    fun setFooter(value: String?) {
        binding.text.text = value
    }

    /**
     * Every call rebinds all rows and scrolls back to the top. The list is also kept in items for
     * callers to read.
     */
    fun setItems(value: List<WebsiteItemEntity>) {
        adapter.setItems(value)
        adapter.notifyDataSetChanged()
        binding.list.scrollToPosition(0)
        items = value
    }

    /**
     * Assigning null leaves a listener that does nothing, and onAddClick records whatever was
     * passed.
     */
    fun setOnAddClick(value: (() -> Unit)?) {
        binding.button.setSafeOnClickListener { value?.invoke() }
        onAddClick = value
    }

    fun setOnItemClick(value: ((WebsiteItemEntity) -> Unit)?) {
        adapter.setOnItemClick(value)
    }

    var onAddClick: (() -> Unit)? = null
        private set

    /**
     * The adapter is attached here, so setItems and setOnItemClick work on the adapter the list
     * displays.
     */
    init {
        binding.list.apply {
            adapter = this@ListSection.adapter
            addSpaceBetweenItems(context.resources.getDimensionPixelSize(DrawableIds.itemSpacing))
        }
    }
}
