package app.usermenu.items

import android.graphics.drawable.Drawable

/**
 * The rows of the user menu: the user's header, a section's title, an entry and the logout row.
 */
sealed class MenuListItem {
    class UserHeader(val userName: String, val avatarColor: Int?, val avatarUrl: String?) : MenuListItem()

    class Section(val title: String) : MenuListItem()

    class Item(
        val title: String,
        val icon: Drawable?,
        val action: () -> Unit,
        val isSoonBadgeVisible: Boolean = false,
    ) : MenuListItem()

    class Logout(val title: String, val action: () -> Unit) : MenuListItem()
}
