/*
 * Lists filter items in a horizontal RecyclerView that owns a single GPFilterBarAdapter. Item taps
 * go from the adapter to onItemSelected. The accessibility prefix is copied into the adapter
 * whenever it changes, and replace hands a new list to the adapter.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.extension.addHorizontalSpace
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility.GPFilterBarAccessibility
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarAdapter
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem

class GPFilterBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr),
    GPFilterBarAccessibility {

    /**
     * The "" initializer writes the backing field directly, so the adapter only receives a prefix
     * on later assignments.
     */
    override var itemAccessibilityPrefix: String = ""
        set(value) {
            field = value
            itemsAdapter.itemAccessibilityPrefix = value
        }
    var onItemSelected: ((GPFilterBarItem) -> Unit)? = null

    /**
     * Created lazily on first access, which happens in init. The lambda reads onItemSelected on
     * each tap, so a callback set after construction is still used.
     */
    private val itemsAdapter: GPFilterBarAdapter by lazy {
        GPFilterBarAdapter {
            onItemSelected?.invoke(it)
        }
    }

    init {
        // Passes 16 dp, plus a spaceMiddle of 8 dp, both converted to pixels.
        addHorizontalSpace(16.toPx(), spaceMiddle = 8.toPx())
        adapter = itemsAdapter
        // Horizontal and not reversed, so items run left to right.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /**
     * The list goes straight to the adapter, which keeps no copy in this view.
     */
    fun replace(items: List<GPFilterBarItem>) {
        itemsAdapter.replace(items)
    }
}
