/*
 * Loads an image from a URL with Glide and sets it as the icon of one bottom navigation menu item,
 * optionally cropped to a circle and ringed by a border. The work is asynchronous: the call
 * returns once the request starts, and onSuccess or onError fires later from the Glide target
 * callbacks. Nothing happens when the context fails isValid() or the item id is not in the menu,
 * and neither callback runs then.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.loadImage(
    url: String,
    tabItem: Int,
    circleCrop: Boolean = true,
    borderIconOptions: BorderIconOptions? = null,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
) {
    try {
        context?.let {
            if (it.isValid()) {
                this.menu.findItem(tabItem)?.let { menuItem ->
                    Glide.with(it).asBitmap()
                        .load(url)
                        .also { request ->
                            when (circleCrop) {
                                true -> request.circleCrop()
                                else -> Unit
                            }
                        }
                        .into(
                            object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?,
                                ) {
                                    // Clearing the view's tint list lets the bitmap show its own
                                    // colors instead of a flat tint; this affects every item's
                                    // icon, not only this one.
                                    itemIconTintList = null
                                    borderIconOptions?.let { options ->
                                        menuItem.icon = BitmapDrawable(
                                            resources,
                                            resource.createBitmapWithBorder(
                                                borderSize = options.borderSize,
                                                borderColor = options.borderColor,
                                            ),
                                        )
                                    } ?: run {
                                        menuItem.icon = BitmapDrawable(resources, resource)
                                    }
                                    onSuccess?.invoke()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                    // no-op
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    onError?.invoke()
                                    super.onLoadFailed(errorDrawable)
                                }
                            },
                        )
                }
            }
        }
    } catch (exception: Throwable) {
        // Only exceptions thrown while starting the request land here; load failures arrive
        // through onLoadFailed.
        exception.printStackTrace()
        onError?.invoke()
    }
}
