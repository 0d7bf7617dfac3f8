/*
 * Data binding adapters for ImageView: plain drawable and resource setters, a mipmap lookup by
 * name, two avatar loaders and a scale animation tied to visibility. Both avatar loaders take one
 * of two paths. When a listener is bound, they report whether the image loaded and fall back to a
 * solid colour. Without a listener, they fall back to the default image. Images at a URL are
 * fetched through loadUrl, which runs the success or error callback.
 */
package app.ui.helpers

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.extension.loadUrl
import app.gesture.ColorRes

object ImageBindingAdapter {

    @BindingAdapter("src")
    @JvmStatic
    fun setDrawable(view: ImageView, drawable: Drawable) {
        view.setImageDrawable(drawable)
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setResourceImage(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }

    @BindingAdapter(
        value = ["urlForAvatar", "defaultImageForAvatar", "listener", "isPartner", "defaultColor"],
        requireAll = false
    )
    @JvmStatic
    fun loadAvatarOrUrl(
        view: ImageView,
        url: String?,
        defaultImage: Drawable?,
        onAvatarListener: AvatarListener?,
        isPartner: Boolean?,
        @ColorInt defaultColor: Int?,
    ) {
        if (onAvatarListener != null) {
            // Uses defaultColor when one is bound, otherwise the avatarBackground colour resource.
            val backgroundRandomColor = defaultColor?.let { defaultColor }
                ?: view.context.color(ColorRes.avatarBackground)

            if (!url.isNullOrEmpty()) {
                view.loadUrl(
                    url,
                    showPlaceholdersOnError = false,
                    onSuccess = {
                        onAvatarListener.onAvatarResult(isPartner == true, true)
                    },
                    onError = {
                        onAvatarListener.onAvatarResult(isPartner == true, false)
                        view.setImageDrawable(ColorDrawable(backgroundRandomColor))
                    }
                )
            } else {
                // A null or empty URL counts as a failed load: the listener gets false, and the
                // colour fill is shown without any network call.
                onAvatarListener.onAvatarResult(isPartner == true, false)
                view.setImageDrawable(ColorDrawable(backgroundRandomColor))
            }
        } else if (!url.isNullOrEmpty()) {
            view.loadUrl(
                url,
                showPlaceholdersOnError = false,
                onSuccess = {},
                onError = {
                    view.setImageDrawable(defaultImage)
                    defaultColor?.let {
                        view.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            )
        } else {
            // A null or empty URL shows defaultImage directly, with no tint applied.
            view.setImageDrawable(defaultImage)
        }
    }

    @BindingAdapter(
        value = ["setMipmapIcon"],
        requireAll = true
    )
    @JvmStatic
    fun setMipmapIcon(
        view: ImageView,
        icon: String
    ) {
        // Resolves the mipmap at runtime from its name in icon, so the name must match a mipmap in
        // this app's package.
        view.setImageResource(view.context.resources.getIdentifier(icon, "mipmap", view.context.packageName))
    }

    /**
     * Uses the same urlForAvatar and defaultImageForAvatar attributes as loadAvatarOrUrl but adds
     * avatarGotSuccess and avatarInitial. In this adapter, the first argument passed to the
     * listener is always true.
     */
    @BindingAdapter(
        value = ["urlForAvatar", "defaultImageForAvatar", "listenerForAvatar", "defaultColorAvatar", "avatarGotSuccess", "avatarInitial"],
        requireAll = false
    )
    @JvmStatic
    fun loadAvatarOrDefault(
        view: ImageView,
        url: String?,
        defaultImage: Drawable?,
        onAvatarListener: AvatarListener?,
        defaultColor: Int?,
        avatarGotSuccess: Boolean,
        avatarInitial: String?
    ) {
        if (onAvatarListener != null) {
            // defaultColor is honoured only after an earlier success or when an initial is
            // present. For example, avatarGotSuccess false with avatarInitial "" uses the
            // avatarBackground colour even if defaultColor is bound.
            val backgroundRandomColor = if (avatarGotSuccess || !TextUtils.isEmpty(avatarInitial)) {
                defaultColor?.let { defaultColor } ?: view.context.color(ColorRes.avatarBackground)
            } else {
                view.context.color(ColorRes.avatarBackground)
            }
            if (!url.isNullOrEmpty()) {
                view.loadUrl(
                    url,
                    showPlaceholdersOnError = false,
                    onSuccess = {
                        onAvatarListener.onAvatarResult(true, true)
                    },
                    onError = {
                        onAvatarListener.onAvatarResult(true, false)
                        view.setImageDrawable(ColorDrawable(backgroundRandomColor))
                    }
                )
            } else {
                onAvatarListener.onAvatarResult(true, false)
                view.setImageDrawable(ColorDrawable(backgroundRandomColor))
            }
        } else if (!url.isNullOrEmpty()) {
            view.loadUrl(
                url,
                showPlaceholdersOnError = false,
                onSuccess = {},
                onError = { view.setImageDrawable(defaultImage) }
            )
        } else {
            view.setImageDrawable(defaultImage)
        }
    }

    @BindingAdapter("visibilityScaleAnimation")
    @JvmStatic
    fun animateScale(imageView: ImageView, scaleUp: Boolean) {
        // Scaling down a view that is already GONE is skipped. Every other case animates from 0 to
        // 1 over 400 ms with a bounce, or from 1 to 0 over 200 ms with deceleration.
        if (scaleUp || imageView.visibility != View.GONE) {
            val targetScale = when (scaleUp) {
                true -> 1f
                else -> 0f
            }
            val currentScale = when (scaleUp) {
                true -> 0f
                else -> 1f
            }
            val animDuration: Long = when (scaleUp) {
                true -> 400
                else -> 200
            }
            val animInterpolator = when (scaleUp) {
                true -> BounceInterpolator()
                else -> DecelerateInterpolator()
            }
            ValueAnimator.ofFloat(currentScale, targetScale).run {
                this.interpolator = animInterpolator
                duration = animDuration
                addUpdateListener { animator ->
                    imageView.scaleX = animator.animatedValue as Float
                    imageView.scaleY = animator.animatedValue as Float
                    // When scaling up, the first frame (value 0) makes the view VISIBLE. When
                    // scaling down, the last frame (value 0) makes it GONE.
                    if (animator.animatedValue as Float == 0f) {
                        imageView.visibility = if (scaleUp) View.VISIBLE else View.GONE
                    } else if (animator.animatedValue as Float == 1f && !scaleUp) {
                        imageView.visibility = View.VISIBLE
                    }
                }
                start()
            }
        }
    }

    /**
     * Receives the load outcome. isPartner comes from the binding in loadAvatarOrUrl (null counts
     * as false) and is fixed to true in loadAvatarOrDefault.
     */
    interface AvatarListener {
        fun onAvatarResult(isPartner: Boolean, success: Boolean)
    }
}
