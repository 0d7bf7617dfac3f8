/*
 * Feeds a two-level expandable menu from a mutable list of MoreMenu.Item. Each entry in the list
 * is a group row, and its optional submenu supplies that group's child rows. Group and child rows
 * inflate the same layout and bind through a ViewHolder kept in the view's tag, so a recycled view
 * skips the findViewById lookups. Icons are found by name at runtime, and a badge reading "0" is
 * hidden. The list is held by reference and edited in place by removePusherItems and
 * updateMessagesBadge.
 */
package app.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.models.MoreMenu
import java.net.URL
import res.DrawableIds
import app.res.LayoutIds
import res.ResourceIds

class MoreMenuAdapter(private val context: Context?, private val itemMenuList: MutableList<MoreMenu.Item>) : AnimatedExpandableListView.AnimatedExpandableListAdapter() {

    override fun getGroup(groupPosition: Int): MoreMenu.Item {
        return itemMenuList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return itemMenuList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(groupPosition)

        // A recycled convertView is reused as is, and only a fresh inflation gets a new
        // ViewHolder. A view whose tag is not a ViewHolder comes back without any binding.
        val groupView = (convertView
            ?: LayoutInflater.from(context).inflate(LayoutIds.item_more_menu, parent, false)
                .apply { this.tag = ViewHolder(this) })
            .apply {
                (this.tag as? ViewHolder)?.run {
                    // Only the icon depends on a context here. Title, badge and arrow are bound
                    // either way.
                    context?.let {
                        icon?.let { imageView ->
                            setIcon(imageView, it, group.icon)
                        }
                    }

                    title?.text = group.anchor
                    badge?.text = group.badge

                    // With a non-empty submenu, the row shows the expand arrow and hides the badge
                    // while keeping its space. With a null or empty submenu, the arrow is hidden
                    // and the badge shows unless it reads "0": "4" is shown, and "0" leaves a
                    // blank gap.
                    if (group.submenu?.isNotEmpty() ?: false) {
                        arrow?.run {
                            setImageResource(if (isExpanded) DrawableIds.ic_expanded else DrawableIds.ic_collapsed)
                            visible()
                        }
                        badge?.invisible()
                    } else {
                        arrow?.gone()
                        badge?.visibleOrInvisible(group.badge != "0")
                    }
                }
            }

        return groupView
    }

    /**
     * Returns null when the group has no submenu. A childPosition outside the submenu's range
     * throws from get.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): MoreMenu.Item? {
        return itemMenuList[groupPosition].submenu?.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val child = getChild(groupPosition, childPosition)
        val view = (convertView
            ?: LayoutInflater.from(context).inflate(LayoutIds.item_more_menu, parent, false)
                .apply {
                    // The 75-pixel indent is set only at inflation, so a recycled convertView
                    // keeps whatever padding it already had.
                    this.setPadding(75, 0, 0, 0)
                    this.tag = ViewHolder(this)
                })
            .apply {
                (this.tag as? ViewHolder)?.run {
                    // Unlike group rows, a child row binds nothing at all when context is null.
                    // For a null child, the badge is shown empty, because null differs from "0".
                    context?.let {
                        icon?.let { imageView ->
                            setIcon(imageView, it, child?.icon.orEmpty())
                        }

                        title?.text = child?.anchor
                        badge?.run {
                            text = child?.badge
                            visibleOrInvisible(child?.badge != "0")
                        }
                        arrow?.gone()
                    }
                }
            }

        return view
    }

    override fun getRealChildrenCount(groupPosition: Int): Int {
        return itemMenuList[groupPosition].submenu?.size ?: 0
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Tries mipmap first and falls back to drawable. Returns 0 when the name is in neither.
     */
    private fun getIconResourceId(context: Context, name: String): Int {
        val idFromMipmap = context.resources.getIdentifier(name, "mipmap", context.packageName)
        if (idFromMipmap == 0) {
            return context.resources.getIdentifier(name, "drawable", context.packageName)
        }
        return idFromMipmap
    }

    private fun setIcon(imageView: ImageView, context: Context, icon: String?) {
        getIconResourceId(context, icon.orEmpty()).let {
            imageView.visibleOrInvisible(it != 0)
            imageView.setImageResource(it)
        }
    }

    /**
     * When the path contains "/website" or "/web", removes every top-level item of type "pusher".
     * A null URL or path leaves the list unchanged, and submenus are not searched.
     */
    fun removePusherItems(url: URL?) {
        try {
            // check if "/website" or "/web" are in the url path
            if (url?.path?.contains("/website") == true || url?.path?.contains("/web") == true) {
                itemMenuList.removeAll { item -> item.type == "pusher" }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Only top-level items whose icon name is "messages" get the count. With a count of 0, the
     * badge reads "0" and is hidden on group rows without a submenu.
     */
    fun updateMessagesBadge(count: Int) {
        var iColl = 0
        while (iColl < itemMenuList.size) {
            if (itemMenuList[iColl].icon == "messages") {
                itemMenuList[iColl].badge = count.toString()
            }
            iColl++
        }
        this.notifyDataSetChanged()
    }

    /**
     * A null view leaves all four references null, and the adapter's safe calls then skip binding.
     */
    class ViewHolder(view: View?) {
        var icon: ImageView? = null

        var title: TextView? = null

        var badge: TextView? = null

        var arrow: ImageView? = null

        init {
            view?.let {
                icon = view.findViewById(ResourceIds.icon)
                title = view.findViewById(ResourceIds.title)
                badge = view.findViewById(ResourceIds.badge)
                arrow = view.findViewById(ResourceIds.arrow)
            }
        }
    }
}
