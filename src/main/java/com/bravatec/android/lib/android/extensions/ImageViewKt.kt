package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the image at the url into the view; a null url clears what the view showed.
 */
fun ImageView.loadDrawable(url: String?) {
    Glide.with(this).load(url).into(this)
}

/**
 * Loads the image at imageUrl as a bitmap and hands it to onResourceReady instead of showing it;
 * a failed load calls onLoadFailed.
 */
fun ImageView.loadUrlWithTarget(
    imageUrl: String,
    onResourceReady: (Bitmap) -> Unit,
    onLoadFailed: () -> Unit
) {
    Glide.with(this).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onResourceReady(resource)
        override fun onLoadFailed(errorDrawable: Drawable?) = onLoadFailed()
        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * The gallery pages' form: a null url fails the load; a failure with no handler does nothing.
 */
@JvmName("loadNullableUrlWithTarget")
fun ImageView.loadUrlWithTarget(url: String?, onLoadSucceed: (Bitmap) -> Unit, onLoadFail: () -> Unit = {}) =
    loadUrlWithTarget(url.orEmpty(), onLoadSucceed, onLoadFail)

/**
 * Shows the app's mipmap of that name; an unknown name gives id 0 and leaves the view empty.
 */
fun ImageView.loadMipmap(name: String) {
    setImageResource(resources.getIdentifier(name, "mipmap", context.packageName))
}
