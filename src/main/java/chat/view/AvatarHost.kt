/*
 * Binds the avatar image and online badge for views that supply an avatar binding and an online
 * state; the badge shows only beside a visible image.
 */
package chat.view

import androidx.core.view.isVisible
import app.ui.binding2.AvatarItemBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible

interface AvatarHost {
    val avatarBinding: AvatarItemBinding
    fun isOnline(): Boolean

    fun bindAvatarUrl(avatarUrl: String?) {
        val hasAvatar = avatarUrl.isNullOrEmpty().not()
        avatarBinding.image.apply {
            visibleOrInvisible(hasAvatar)
            loadUrl(if (hasAvatar) avatarUrl else null)
        }
        avatarBinding.online.visibleOrGone(isOnline() && hasAvatar)
    }

    fun bindOnlineStatus(online: Boolean) {
        // Checks the image's current visibility, so the badge can appear only after bindAvatarUrl
        // has made the image visible.
        avatarBinding.online.visibleOrGone(online && avatarBinding.image.isVisible)
    }
}
