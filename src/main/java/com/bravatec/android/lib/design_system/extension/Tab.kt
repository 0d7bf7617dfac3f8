/*
 * Tab helpers that work through the custom view inflated from R.layout.gp_tab: newGPTab sets it,
 * and the icon, badge and image helpers look up its icon, badge and image views. When the tab has
 * no custom view or the id is not found, these calls change nothing. loadUrl swaps between the
 * icon view and a circle-cropped image view according to how the load ends.
 */
package com.bravatec.android.lib.design_system.extension

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.design_system.R

fun TabLayout.newGPTab(): TabLayout.Tab {
    return newTab().apply { setCustomView(R.layout.gp_tab) }
}

fun TabLayout.Tab.setGPIcon(icon: Int): TabLayout.Tab {
    // Resolves the resource with the tab view's context and passes it to the Drawable overload.
    return setGPIcon(ContextCompat.getDrawable(view.context, icon))
}

fun TabLayout.Tab.setGPIcon(icon: Drawable?): TabLayout.Tab {
    this.customView?.apply {
        findViewById<ImageView>(R.id.icon)?.apply {
            setImageDrawable(icon)
        }
    }
    return this
}

fun TabLayout.Tab.setBadge(number: Int, maxNum: Int? = null) {
    customView?.apply {
        findViewById<TextView>(R.id.badge)?.apply {
            // With maxNum 99, 120 shows "99+" and 5 shows "5"; without maxNum the number shows as
            // is.
            val text = maxNum?.let {
                if (number <= maxNum) {
                    number.toString()
                } else {
                    null
                } ?: "$maxNum+"
            } ?: number.toString()
            setText(text)

            // The badge hides for zero or negative counts, though its text is still set.
            visibleOrGone(number > 0)
        }
    }
}

fun TabLayout.Tab.loadUrl(url: String?) {
    val iconView = this.customView?.findViewById<ImageView>(R.id.icon)
    f@ customView?.findViewById<ImageView>(R.id.image)?.let { view ->
        // Falls back to the plain icon when there is no image to load
        (
                if (url == null || !view.context.isValid()) {
                    // No url or an invalid context yields null, sending control to the fallback
                    // below.
                    null
                } else {
                    try {
                        Glide.with(view.context)
                            .load(url)
                            .placeholder(icon)
                            .circleCrop()
                            .listener(
                                object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // On failure the icon comes back and the image view is
                                        // hidden but keeps its layout space; returning false still
                                        // lets Glide update the image view.
                                        iconView?.visible()
                                        view.invisible()
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        iconView?.invisible()
                                        view.visible()
                                        return false
                                    }
                                }
                            )
                            .into(view)
                    } catch (e: Throwable) {
                        // A throw while building or starting the request shows the icon instead of
                        // the image.
                        iconView?.visible()
                        view.invisible()
                    }
                }
            ) ?: run {
            iconView?.visible()
            view.invisible()
        }
    }
}
