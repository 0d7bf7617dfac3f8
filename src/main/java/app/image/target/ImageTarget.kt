package app.image.target

import android.graphics.drawable.Drawable

/**
 * A generic interface to interact with a loaded image.
 */
interface ImageTarget {
    /**
     * Called when the request completes successfully with [result].
     */
    fun onResourceReady(result: Drawable) {}

    /**
     * Called when the request completes with an error.
     */
    fun onLoadFailed(error: Drawable?) {}

    /**
     * Called when the request starts.
     */
    fun onLoadStarted(placeholder: Drawable?) {}
}
