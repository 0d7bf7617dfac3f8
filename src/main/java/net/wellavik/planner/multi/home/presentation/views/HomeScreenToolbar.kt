package net.wellavik.planner.multi.home.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.MaterialToolbar
import net.wellavik.launcher.R

/**
 * The home screen's top bar. A logged user sees the couple, the wedding and the days left, with
 * the messages and the menu as actions; a guest sees the guest menu and the notifications.
 */
class HomeScreenToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : MaterialToolbar(context, attrs, defStyleAttr) {

    fun showLoggedUser(
        avatarUrl: String?,
        userName: String?,
        partnerName: String?,
        weddingDate: String?,
        venueName: String,
        subtitle: String?,
        badgeCount: Int?,
        daysLeft: Int,
        onSummary: () -> Unit,
        onProfileSettings: (() -> Unit)?,
        onProfile: () -> Unit,
        onMessages: () -> Unit,
        onMenu: () -> Unit,
    ) {
        loadAvatar(avatarUrl)
        title = listOf(userName, partnerName).filterNot { it.isNullOrEmpty() }.joinToString(" & ")
        // The server's subtitle wins; otherwise the days left, the date and the venue are shown.
        this.subtitle = subtitle?.takeIf { it.isNotEmpty() }
            ?: listOf(
                resources.getQuantityString(R.plurals.home_days, daysLeft).let { "$daysLeft $it" },
                weddingDate,
                venueName,
            ).filterNot { it.isNullOrEmpty() }.joinToString(" · ")
        setOnClickListener { onSummary() }
        // Without onProfileSettings (the wedding date is set) the avatar opens the profile.
        setNavigationOnClickListener { (onProfileSettings ?: onProfile)() }
        menu.clear()
        val messages = context.getString(R.string.home_toolbar_messages)
        addAction(badgeCount?.takeIf { it > 0 }?.let { "$messages ($it)" } ?: messages, onMessages)
        addAction(context.getString(R.string.home_toolbar_menu), onMenu)
    }

    fun showGuest(onGuestMenu: () -> Unit, onNotifications: () -> Unit) {
        navigationIcon = null
        title = null
        subtitle = null
        setOnClickListener(null)
        setNavigationOnClickListener { onGuestMenu() }
        menu.clear()
        addAction(context.getString(R.string.home_toolbar_notifications), onNotifications)
    }

    /**
     * The user's avatar, round, as the navigation icon; none while it loads or without a url.
     */
    private fun loadAvatar(avatarUrl: String?) {
        navigationIcon = null
        if (avatarUrl.isNullOrEmpty()) return
        val size = (32 * resources.displayMetrics.density).toInt()
        Glide.with(this).load(avatarUrl).circleCrop().into(
            object : CustomTarget<Drawable>(size, size) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    navigationIcon = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    navigationIcon = placeholder
                }
            },
        )
    }

    private fun addAction(title: String, action: () -> Unit) {
        menu.add(title).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setOnMenuItemClickListener {
                action()
                true
            }
        }
    }
}
