/*
 * Image view base class with Glide loading helpers. loadImage loads with centerInside and gives no
 * callbacks. loadUrlWithCallbacks loads through loadUrl and passes the result to onSuccess or
 * onError. Each path returns without loading when context.isValid() is false, and thrown
 * exceptions are printed rather than passed to the caller.
 */
package net.wellavik.launcher.presentation.core.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bravatec.android.lib.android.extensions.isValid
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The broad catches below handle any Throwable, which this suppression allows.
 */
@Suppress("TooGenericExceptionCaught")
open class WWImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun loadUrlWithCallbacks(imagePath: String, onSuccess: (drawable: Drawable) -> Unit, onError: (exception: Exception?) -> Unit) {
        // transform is always true here, so the dontTransform branch is not taken on this path.
        try {
            loadUrl(imagePath, true, onSuccess, onError)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun loadImage(imagePath: String) {
        try {
            if(context.isValid()) {
                // centerInside scales the image down to fit inside the view and never crops it.
                Glide.with(this).load(imagePath).centerInside().into(this)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Loads the image into this view (transform false keeps Glide from applying its scale
     * transform), telling the caller whether it loaded or failed.
     */
    private fun loadUrl(url: String, transform: Boolean, onSuccess: (drawable: Drawable) -> Unit, onError: (exception: Exception?) -> Unit) {
        if (!context.isValid()) return
        Glide.with(this).load(url)
            .run { if (transform) this else dontTransform() }
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    onError(e)
                    // Returning false in both callbacks lets Glide go on with its own handling, so
                    // a loaded drawable is still set into the view after onSuccess runs.
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    onSuccess(resource)
                    return false
                }
            })
            .into(this)
    }
}
