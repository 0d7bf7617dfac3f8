/*
 * Extensions that put images into an ImageView and tie its visibility to the outcome.
 * drawableOrGone shows or hides the view by whether a drawable was given. The first loadUrl builds
 * a Glide request from the scale, placeholder and transform options, then shows or hides the view
 * by the load result. The second loadUrl leaves visibility to the caller's callbacks. Both loads
 * skip Glide entirely when context.isValid() is false.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

fun ImageView.drawableOrGone(drawable: Drawable?) {
    setImageDrawable(drawable)
    visibleOrGone(drawable != null)
}

fun ImageView.loadUrl(
    url: String?,
    scaleType: ImageView.ScaleType? = ImageView.ScaleType.CENTER_INSIDE,
    transform: Boolean = true,
    @DrawableRes placeholder: Int? = null
) {
    if (context.isValid()) {
        Glide.with(context).load(url)
            .run {
                // Only three scale types map to Glide transformations; null or any other type
                // leaves the request as it is.
                when (scaleType) {
                    ImageView.ScaleType.CENTER_INSIDE -> centerInside()
                    ImageView.ScaleType.FIT_CENTER -> fitCenter()
                    ImageView.ScaleType.CENTER_CROP -> centerCrop()
                    else -> this
                }
            }.run {
                placeholder?.let {
                    placeholder(it)
                } ?: this
            }.run {
                // dontTransform drops every transformation on the request, including the scale one
                // chosen above, so transform = false loads the image untouched.
                if (transform) {
                    this
                } else {
                    dontTransform()
                }
            }
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    this@loadUrl.gone()
                    // Returning false lets Glide still hand the failure to the target, so an error
                    // or placeholder drawable can be set on the now hidden view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    this@loadUrl.visible()
                    return false
                }
            })
            .into(this)
    }
}

/**
 * Loads the url and reports whether it came; the callbacks decide what shows. A failed load clears
 * the view only when showPlaceholdersOnError is set.
 */
fun ImageView.loadUrl(url: String?, showPlaceholdersOnError: Boolean, onSuccess: () -> Unit, onError: () -> Unit) {
    if (!context.isValid()) return
    Glide.with(context).load(url)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onError()
                // With showPlaceholdersOnError false this returns true, which tells Glide the
                // failure is handled and keeps it from updating the target.
                return !showPlaceholdersOnError
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                onSuccess()
                return false
            }
        })
        .into(this)
}

fun ImageView.setTintColor(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
