package net.wellavik.launcher.presentation.core.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.design_system.extension.loadUrl

@Suppress("TooGenericExceptionCaught")
open class WWImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Anything thrown while starting the load is printed and not passed to onError.
     */
    fun loadUrlWithCallbacks(imagePath: String, onSuccess: (drawable: Drawable) -> Unit, onError: (exception: Exception?) -> Unit) {
        try {
            loadUrl(imagePath, true, onSuccess, onError)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Nothing loads when the context is not valid. Glide fits the whole image inside the view with
     * centerInside.
     */
    fun loadImage(imagePath: String) {
        try {
            if(context.isValid()) {
                Glide.with(this).load(imagePath).centerInside().into(this)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
