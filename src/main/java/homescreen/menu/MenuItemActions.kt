/*
 * Adapts an expandable menu whose groups and items are flattened into list positions. Group rows
 * use MenuGroupHolder, and child rows use MenuItemHolder, each of which receives the shared
 * handler object. Both holder factories share one LayoutInflater, created lazily from the first
 * parent's context. As the ItemOffsetDecoration listener, the adapter indents child rows through
 * getChildOffset, which relies on isChildPosition. Both isChildPosition and findGroupIndex walk
 * the same flattened layout: every group contributes one header row, plus one row per item only
 * while it is expanded and non-empty.
 */
package homescreen.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import expandable.adapter.ExpandableAdapter
import androidx.databinding.DataBindingUtil as DefaultBindingComponent
import groups.TitledGroup as Group
import decoration.ItemOffsetDecoration
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuGroup
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import app.gesture.Dimens
import app.gesture.DimenRes

class MenuItemActions constructor(
    groups: List<Group<*>>,
    private val handler: Any,
) :
    ExpandableAdapter<MenuGroupHolder, MenuItemHolder>(groups), ItemOffsetDecoration.ExpandableAdapterListener {


    /**
     * Set by whichever create*ViewHolder call runs first and reused after that, so it keeps the
     * first parent's context.
     */
    private lateinit var layoutInflater: LayoutInflater


    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): MenuGroupHolder =
        if (::layoutInflater.isInitialized)
            MenuGroupHolder(DefaultBindingComponent.inflate(layoutInflater, DimenRes.menuGroupLayout, parent, false))
        else
            LayoutInflater.from(parent.context).run {
                layoutInflater = this
                MenuGroupHolder(DefaultBindingComponent.inflate(layoutInflater, DimenRes.menuGroupLayout, parent, false))
            }


    /**
     * All group rows share the single view type 0.
     */
    override fun getGroupViewType(position: Int, parent: RecyclerView): Int = 0

    /**
     * Crete a define offset to show child items
     */
    override fun getChildOffset(position: Int, parent: RecyclerView): Int {
        // Child rows get the dimension truncated to whole pixels (for example, 24.75 px becomes
        // 24). Group rows and out-of-range positions get 0.
        val b = isChildPosition(position)
        return run {
            if (b) {
                val dimension: Float = parent.context.resources.getDimension(Dimens.childOffset)
                return@run dimension.toInt()
            } else {
                // This returns from getChildOffset itself, because run is inline.
                return 0
            }
        }
    }

    /**
     * Get group position index in group list
     */
    fun findGroupIndex(position: Int): Int {
        var result = 0
        var accumulate = 0
        // Every group must be a MenuGroup. Any other element fails with ClassCastException when
        // the loop reaches it.
        for (group in groups as List<MenuGroup>) {
            if (accumulate == position) {
                return result
            }
            // A collapsed or empty group occupies only its header position.
            if (!(group.items.isNullOrEmpty()) && group.isExpanded) {
                // Example: with A expanded with two items and B collapsed, the rows are 0 A, 1 and
                // 2 A's items, 3 B. Positions 0 to 2 give 0, and position 3 gives 1.
                for (child in group.items) {
                    accumulate++
                    if (accumulate == position) {
                        return result
                    }
                }
            }
            accumulate++
            result++
        }
        // A position past the last row returns the number of groups.
        return result
    }

    /**
     * Return if item is child view holder using childOffset
     */
    fun isChildPosition(position: Int): Boolean {
        var result = 0
        // Uses the same walk as findGroupIndex. It is true only when the position lands on an item
        // of an expanded group, so headers and positions past the end give false.
        for (group in groups as List<MenuGroup>) {
            if (result == position) {
                return false
            }
            if (!(group.items.isNullOrEmpty()) && group.isExpanded) {
                for (child in group.items) {
                    result++
                    if (result == position) {
                        return true
                    }
                }
            }
            result++
        }
        return false
    }

    override fun bindChild(
        holder: MenuItemHolder?,
        flatPosition: Int,
        group: Group<*>?,
        childIndex: Int,
    ) {
        // childIndex indexes the group's items, and each item must be a MenuItem. The adapter's
        // handler is passed through unchanged to every child.
        holder?.bindItem(group?.items?.get(childIndex) as MenuItem, handler)
    }


    override fun bindGroup(holder: MenuGroupHolder?, flatPosition: Int, group: Group<*>?) {
        // The group must be a MenuGroup, or the cast throws.
        holder?.bind(group as MenuGroup)
    }

    override fun createChildViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder =
        if (::layoutInflater.isInitialized)
            MenuItemHolder(DefaultBindingComponent.inflate(layoutInflater, DimenRes.menuItemLayout, parent, false))
        else
            LayoutInflater.from(parent.context).run {
                layoutInflater = this
                return@run MenuItemHolder(
                    DefaultBindingComponent.inflate(layoutInflater,
                        DimenRes.menuItemLayout, parent, false)
                )
            }

    /**
     * Callback shape for a menu item click, carrying the item type, URL and tracking event, any of
     * which may be null.
     */
    interface MenuItemCallbacks {
        fun onMenuItemClick(type: MenuItem.Type?, url: String?, trackingParams: GoogleAnalyticsEvent?)
    }
}
