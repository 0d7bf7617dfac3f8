/*
 * Expandable guest group that sets an end margin on its row, takes a resource title for the group
 * with id -1, and can reset its children from a snapshot of its guest items.
 */
package app.guests

import android.view.View
import android.view.ViewGroup
import group.ExpandableGroup
import group.GroupModel
import resources.R

class AddGuestGroup(val groupId: Int? = null, private val data: GroupModel, items: List<GuestItem> = emptyList()) : ExpandableGroup(data, items) {
    var items: List<GuestItem> = items

    // Copy of the current items, taken on first access
    private val subItemsLazy = lazy {
        val subs = mutableListOf<GuestItem>()
        subs.addAll(this.items)
        subs
    }

    override fun bindItemView(view: View?, position: Int) {
        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            view?.context?.let { context ->
                params.marginEnd = context.resources.getDimensionPixelSize(R.dimen.guest_group_margin_end)
            }
        }
        // The group with id -1 takes its title from resources
        if (groupId == -1) {
            view?.context?.getString(R.string.default_group_title)?.let { data.updateTitle(it) }
        }
        super.bindItemView(view, position)
    }

    /**
     * Returns the same list on every call, so reassigning items after the first call does not
     * change what it returns.
     */
    fun copyItems() = subItemsLazy.value

    fun refreshSubItems() {
        // Clearing first keeps repeated refreshes from adding the same guests twice.
        subItems.clear()
        subItems.addAll(copyItems())
    }
}
