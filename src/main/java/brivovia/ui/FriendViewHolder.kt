/*
 * Binds one Friend row: the name goes to the title, and the avatar shows either a loaded image or
 * a coloured circle with the name's first letter. bind runs the avatar, name, click and
 * accessibility steps in turn. loadAvatar first hides every avatar view, then shows the image only
 * on success and falls back to showInitialAvatar on error.
 */
package brivovia.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentLayoutBinding
import app.ui.binding2.AvatarItemBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.loadDrawable
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model.Friend

internal class FriendViewHolder(
    private val binding: ContentLayoutBinding
) : RecyclerView.ViewHolder(binding.root), AccessibleItem {

    fun bind(friend: Friend, onClick: () -> Unit) {
        bindAvatar(friend)
        bindName(friend)
        itemView.setSafeOnClickListener { onClick() }
        itemView.applyAccessibilityInfo()
    }

    private fun bindAvatar(friend: Friend) {
        val avatarBinding = binding.toolbar
        // Loads the URL only when it is present and non-empty; a null avatar, a null URL or an
        // empty string all go to the initial.
        if (friend.avatar?.imageUrl?.isEmpty() == false) {
            loadAvatar(avatarBinding, friend)
        } else {
            showInitialAvatar(avatarBinding, friend)
        }
    }

    private fun bindName(friend: Friend) {
        binding.title.text = friend.name
    }

    private fun loadAvatar(binding: AvatarItemBinding, friend: Friend) {

        val imageView = binding.image

        // Hiding first clears views left over from a recycled row before the load reports back.
        hideAvatarViews(binding)

        imageView.loadUrl(
            url = friend.avatar?.imageUrl.orEmpty(),
            showPlaceholdersOnError = true,
            onSuccess = { imageView.visible() },
            onError = { showInitialAvatar(binding, friend) }
        )
    }

    private fun hideAvatarViews(binding: AvatarItemBinding) {
        binding.image.invisible()
        binding.initial.gone()
        binding.initialBackground.gone()
    }

    private fun showInitialAvatar(binding: AvatarItemBinding, friend: Friend) {

        // An empty or missing colorHex falls back to PLACEHOLDER_HEX; Color.parseColor throws on a
        // malformed non-empty value.
        val colorHex = friend.avatar
            ?.colorHex
            ?.takeIf { it.isNotEmpty() }
            ?: PLACEHOLDER_HEX

        // Imagen
        binding.image.apply {
            loadDrawable(null)
            invisible()
        }

        // Inicial
        binding.initial.apply {
            visible()
            // first() throws on an empty name.
            text = friend.name.first().toString()
            // The size is in scaled pixels, so it follows the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, INITIAL_TEXT_SIZE)
        }

        binding.initialBackground.apply {
            visible()
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
        }
    }

    private companion object {
        private const val PLACEHOLDER_HEX = "#C7C9C0"
        private const val INITIAL_TEXT_SIZE = 24f
    }
}
