/*
 * Shows a horizontally scrolling row of filter items, with padding, adapter and horizontal layout
 * manager set up at construction. Items and the accessibility prefix are handed on to the adapter.
 * When the adapter reports a selection, it is forwarded to whatever `onItemSelected` holds at that
 * moment.
 */
package net.wellavik.libraries.lib_design_system.views.gpfilterbar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.wellavik.libraries.lib_design_system.extension.dp
import net.wellavik.libraries.lib_design_system.extension.setPaddings
import net.wellavik.libraries.lib_design_system.views.gpfilterbar.adapter.FilterBarAdapter
import net.wellavik.libraries.lib_design_system.views.gpfilterbar.adapter.FilterBarItem

/**
 * A horizontally scrollable list of [FilterBarItem]s. This view includes the
 * adapter and layout manager already set up.
 */
class GPFilterBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The lambda reads `onItemSelected` on every call rather than capturing it once, so assigning
     * the callback after construction still takes effect.
     */
    private val itemsAdapter: FilterBarAdapter by lazy {
        FilterBarAdapter(onItemSelected = { onItemSelected?.invoke(it) })
    }

    init {
        setPaddings(horizontal = 16.dp, bottom = 8.dp)
        adapter = itemsAdapter
        layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    var onItemSelected: ((FilterBarItem) -> Unit)? = null

    var itemAccessibilityPrefix: String = ""
    set(value) {
        field = value
        itemsAdapter.setItemAccessibilityPrefix(value)
    }

    fun setItems(items: List<FilterBarItem>) {
        itemsAdapter.setItems(items)
    }
}
