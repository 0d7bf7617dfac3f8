package app.tools

import androidx.recyclerview.widget.GridLayoutManager
import navigation.menu.NavigationMenu

/**
 * Mirrors ToolsAdapter's row layout: position 0 is the header, the last is the concierge when
 * present.
 */
internal class ToolSpanSizeLookup(
    private val toolsContent: NavigationMenu,
    private val adapter: ToolsAdapter
) : GridLayoutManager.SpanSizeLookup() {
    // Header and concierge rows span the full grid width
    override fun getSpanSize(position: Int): Int {
        // 3 must match the GridLayoutManager span count so these rows fill a full line.
        return if (position == 0 || (toolsContent.hasConcierge && position == adapter.itemCount - 1)) 3 else 1
    }
}
