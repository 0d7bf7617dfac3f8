/*
 * Applies the animated-drawable handling to an ImageView by reading and writing its image
 * drawable.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(override val view: ImageView) : AbstractViewTarget<ImageView>() {
    override fun getDrawable(): Drawable? = view.getDrawable()

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /**
     * Two targets are equal when they wrap the same view, which matches hashCode delegating to the
     * view.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ImageViewTarget) {
            return false
        }
        return view == other.view
    }

    override fun hashCode(): Int = view.hashCode()
}
