/*
 * Shows the more-menu header: a login button when logged out, or a profile with name, role, avatar
 * and message badge when logged in. All views are bound once from userMenu during construction,
 * when it is still null. Callers set userMenu and then call bindData again. bindData reports the
 * user to updateHomeTab and sets the visibility, texts and click listeners. It then draws the
 * avatar and updates the launcher icon badge. Clicks forward the profile or messages URL from
 * userMenu to the callbacks.
 */
package app.moremenu.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.res.AppStrings
import app.res.LayoutIds
import resources.FontRes
import app.res.ResourceIds
import com.makeramen.roundedimageview.RoundedImageView
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import net.wellavik.launcher.models.MoreMenu
import java.util.Locale
import me.leolin.shortcutbadger.ShortcutBadger

@SuppressLint("ViewConstructor")
class MoreMenuView(
    context: Context,
    private val updateHomeTab: (MoreMenu.User?) -> Unit,
    private val onMoreMenuMessagesClicked: (String?) -> Unit,
    private val onMoreMenuProfileClicked: (String?) -> Unit,
    private val onProfileLoginClicked: () -> Unit
) : FrameLayout(context) {

    private lateinit var loginButton: Button
    private lateinit var userProfile: LinearLayout
    private lateinit var avatarImage: RoundedImageView
    private lateinit var avatarLetter: TextView
    private lateinit var userName: TextView
    private lateinit var userRole: TextView
    private lateinit var userMessages: ImageView
    private lateinit var badgeMessages: TextView

    /**
     * Read by every binding step, and only applied to the views when bindData runs.
     */
    var userMenu: MoreMenu.User? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        // Views must be found before they are styled or bound, because the lateinit fields are
        // filled in findViews.
        inflate(context, LayoutIds.moreMenu, this)
        findViews()
        styleViews()
        bindData()
    }

    private fun styleViews() {
        userName.typeface = ResourcesCompat.getFont(context, FontRes.userNameFont)
        val color = badgeMessages.context.color(android.R.color.white)
        badgeMessages.setTextColor(color)
    }

    private fun bindAvatar() {
        // The listener is null, which clears any earlier one, unless the user is logged in and has
        // a profile URL.
        avatarImage.setOnClickListener(
            userMenu?.takeIf { it.isLogged }?.profileUrl?.let { View.OnClickListener(::onProfileClick) }
        )

        // With no avatar URL, the avatar image and letter keep whatever they showed before.
        val avatarUrl = userMenu?.avatarUrl ?: return

        // A literal "null" URL counts as no avatar
        if (avatarUrl.equals("null", ignoreCase = true) || userMenu?.isLogged != true) {
            // This case also covers a logged-out user who still has an avatar URL.
            showAvatarLetter()
        } else {
            avatarImage.setBorderColor(Color.WHITE)
            avatarImage.loadUrl(avatarUrl)
            avatarLetter.text = ""
        }
    }

    private fun findViews() {
        userProfile = findViewById(ResourceIds.userProfile)
        avatarImage = findViewById(ResourceIds.avatarImage)
        avatarLetter = findViewById(ResourceIds.avatarLetter)
        userName = findViewById(ResourceIds.userName)
        userRole = findViewById(ResourceIds.userRole)
        userMessages = findViewById(ResourceIds.userMessages)
        badgeMessages = findViewById(ResourceIds.badgeMessages)
        loginButton = findViewById(ResourceIds.loginButton)
        loginButton.setOnClickListener(::onLoginClick)
    }

    private fun showAvatarLetter() {
        avatarImage.setBorderColor(android.graphics.Color.TRANSPARENT)
        avatarImage.setImageBitmap(null)
        // A colour string that Color.parseColor rejects is only logged, and the background keeps
        // its previous colour.
        userMenu?.avatarColor?.let {
            try {
                avatarImage.setBackgroundColor(Color.parseColor(it))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Shows the first character of the upper-cased name, e.g. "anna" gives "A".
        avatarLetter.text = userMenu?.name?.uppercase(Locale.ROOT)?.firstOrNull().toString()
    }

    private fun updateMessageBadge() {
        // For example, a logged-in user with 3 messages sets an icon badge of 3. A logged-out user
        // counts as 0, which removes the badge.
        val messagesCount = userMenu?.takeIf { it.isLogged }?.messagesCount ?: 0
        if (messagesCount > 0)
            ShortcutBadger.applyCount(context, messagesCount)
        else
            ShortcutBadger.removeCount(context)
    }

    /**
     * Safe to call repeatedly; each call rebinds every view from the current userMenu.
     */
    fun bindData() {
        loginButton.visibleOrInvisible(userMenu?.isLogged != true)
        loginButton.setText(AppStrings.login)
        loginButton.setTextColor(Color.WHITE)

        userProfile.visibleOrInvisible(userMenu?.isLogged == true)
        // The badge shows only for a logged-in user whose message count is above 0; a null count
        // counts as 0.
        badgeMessages.visibleOrInvisible(userMenu?.isLogged == true && userMenu?.messagesCount ?: 0 > 0)

        updateHomeTab.invoke(userMenu)

        userName.text = userMenu?.takeIf { it.isLogged }?.name
        userRole.text = userMenu?.takeIf { it.isLogged }?.role
        badgeMessages.text = userMenu?.takeIf { it.isLogged }?.messagesCount?.toString()
        // The messages icon is clickable only for a logged-in user with a messages URL; otherwise
        // its listener is cleared.
        userMessages.setOnClickListener(
            userMenu?.takeIf { it.isLogged }?.messagesUrl?.let { View.OnClickListener(::onMessagesClick) }
        )

        bindAvatar()
        updateMessageBadge()
    }

    private fun onProfileClick(view: View) {
        onMoreMenuProfileClicked(userMenu?.profileUrl)
    }

    private fun onLoginClick(view: View) {
        onProfileLoginClicked()
    }

    private fun onMessagesClick(view: View) {
        onMoreMenuMessagesClicked(userMenu?.messagesUrl)
    }
}
