/*
 * Binds two avatar views on a form screen from view-model LiveData. Each avatar gets a
 * first-letter label, a tint and an image url, read once from the current values. Observers then
 * keep the images and the loading shimmer in sync. Implementers supply the lifecycle owner for
 * those observers and a setLoading callback, which the image observers drive. With a null view
 * model, both avatars fall back to the placeholder icon and no observers are registered.
 */
package editprofile.form

import android.content.res.ColorStateList
import androidx.lifecycle.LifecycleOwner
import app.home.sheet.ImageSource
import app.ui.R
import app.ui.binding3.FormScreenBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import livedata.Event
import homescreen.viewmodel.HomeScreenViewModel

interface AvatarHost {
    val lifecycleOwner: LifecycleOwner
    fun setLoading(loading: Boolean)

    fun FormScreenBinding.bindAvatars(viewModel: HomeScreenViewModel?) {
        partnerAvatar.letter =
            viewModel?.ctaUrl?.value?.takeIf { it.isNotEmpty() }?.first()?.toString() ?: ""

        partnerAvatar.color = viewModel?.noticeColor?.value?.let { ColorStateList.valueOf(it) }

        partnerAvatar.imageUrl = viewModel?.tagline?.value

        // Neither letter nor image: show the placeholder icon
        if (partnerAvatar.letter.isNullOrEmpty() && partnerAvatar.imageUrl.isNullOrEmpty()) {
            partnerAvatar.icon = partnerAvatar.context.drawable(R.drawable.ic_avatar_placeholder)
            partnerAvatar.color =
                ColorStateList.valueOf(partnerAvatar.context.color(R.color.avatar_placeholder_background))
        }

        partnerAvatar.setSafeOnClickListener {
            viewModel?.detailEvent?.value = Event(ImageSource.USER_AVATAR)
        }

        ownerAvatar.letter =
            viewModel?.bannerTitle?.value?.takeIf { it.isNotEmpty() }?.first()?.toString() ?: ""

        ownerAvatar.color = viewModel?.bannerColor?.value?.let { ColorStateList.valueOf(it) }

        ownerAvatar.imageUrl = viewModel?.bannerAction?.value

        if (ownerAvatar.letter.isNullOrEmpty() && ownerAvatar.imageUrl.isNullOrEmpty()) {
            ownerAvatar.icon = ownerAvatar.context.drawable(R.drawable.ic_avatar_placeholder)
            ownerAvatar.color =
                ColorStateList.valueOf(ownerAvatar.context.color(R.color.avatar_placeholder_background))
        }

        ownerAvatar.setSafeOnClickListener {
            viewModel?.detailEvent?.value = Event(ImageSource.PARTNER_AVATAR)
        }

        viewModel?.tagline?.observe(lifecycleOwner) {
            // If the current value is delivered on registration, it equals the url already set
            // above, so loading turns off; a later, different url turns loading on.
            setLoading(partnerAvatar.imageUrl != it)
            partnerAvatar.imageUrl = it
        }

        viewModel?.bannerAction?.observe(lifecycleOwner) {
            setLoading(ownerAvatar.imageUrl != it)
            ownerAvatar.imageUrl = it
        }

        viewModel?.shimmerVisible?.observe(lifecycleOwner) {
            partnerAvatar.loadingAvatar?.visibleOrGone(it)
            if (it) {
                // The letter is cleared while the shimmer shows and is not restored when the
                // shimmer hides.
                partnerAvatar.letter = ""
            }
        }

        viewModel?.progressVisible?.observe(lifecycleOwner) {
            ownerAvatar.loadingAvatar?.visibleOrGone(it)
            if (it) {
                ownerAvatar.letter = ""
            }
        }
    }
}
