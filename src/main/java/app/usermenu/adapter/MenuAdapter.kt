/*
 * Builds every row in code as a horizontal LinearLayout and picks its children by view type. A
 * user header gets an avatar before the title, and an entry gets a badge after the title.
 * onBindViewHolder finds the title by checking whether an avatar is the first child. Binding then
 * fills the row from the matching MenuListItem.
 */
package app.usermenu.adapter

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.StringIds
import app.usermenu.items.MenuListItem
import com.bravatec.android.lib.design_system.extension.toPx
import net.wellavik.planner.ui.views.avatar.AvatarView

/**
 * Shows the user menu's rows in the order given; entries and the logout row run their action on a
 * tap.
 */
class MenuAdapter(private val items: List<MenuListItem>) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * These numbers must match the checks in onCreateViewHolder, where 0 adds the avatar and 2
     * adds the badge.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is MenuListItem.UserHeader -> 0
        is MenuListItem.Section -> 1
        is MenuListItem.Item -> 2
        is MenuListItem.Logout -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16.toPx(), 12.toPx(), 16.toPx(), 12.toPx())
        }
        if (viewType == 0) row.addView(AvatarView(parent.context), 48.toPx(), 48.toPx())
        row.addView(TextView(parent.context).apply { setPadding(8.toPx(), 0, 8.toPx(), 0) })
        if (viewType == 2) row.addView(TextView(parent.context).apply { setText(StringIds.soonBadge) })
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = holder.itemView as LinearLayout
        // In a header row the avatar is child 0, so the title is child 1. In every other row the
        // title is child 0.
        val title = row.getChildAt(if (row.getChildAt(0) is AvatarView) 1 else 0) as TextView
        when (val item = items[position]) {
            is MenuListItem.UserHeader -> {
                title.text = item.userName
                (row.getChildAt(0) as AvatarView).apply {
                    // Gives the first character, so "Anna" shows "A" and an empty name shows
                    // nothing.
                    letter = item.userName.take(1)
                    item.avatarColor?.let { color = ColorStateList.valueOf(it) }
                    imageUrl = item.avatarUrl
                }
            }
            is MenuListItem.Section -> title.text = item.title
            is MenuListItem.Item -> {
                title.text = item.title
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
                // Only type-2 rows have a second child, and for them it is the badge.
                row.getChildAt(1).visibility = if (item.isSoonBadgeVisible) View.VISIBLE else View.GONE
                // Rows are recycled only within their view type, so an entry row's listener is
                // replaced on each bind. Header and section rows never get one.
                row.setOnClickListener { item.action() }
            }
            is MenuListItem.Logout -> {
                title.text = item.title
                row.setOnClickListener { item.action() }
            }
        }
    }
}
