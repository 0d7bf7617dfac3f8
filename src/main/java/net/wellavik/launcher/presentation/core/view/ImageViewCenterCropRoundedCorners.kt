/*
 * Draws an image center-cropped inside a frame whose corners are clipped round. setFrame
 * recomputes the image matrix each time the view's frame is set, and onDraw clips the canvas
 * before the parent class draws the drawable through that matrix.
 */
package net.wellavik.launcher.presentation.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

class ImageViewCenterCropRoundedCorners @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WWImageView(context, attrs, defStyleAttr) {
    private val clipPath: Path = Path()
    private val bounds: RectF = RectF(0.0f, 0.0f, 0.0f, 0.0f)

    init {
        // MATRIX scale type makes the view draw with the imageMatrix built in setFrame instead of
        // its own scaling.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onDraw(canvas: Canvas) {
        // The corner radius is 5 dp turned into pixels with the screen's display metrics.
        val radius =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, this.context.resources.displayMetrics
            )

        clipPath.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        // The clip has to be set before super.onDraw, so that the drawing inside it is cut to the
        // rounded rectangle.
        canvas.clipPath(clipPath)

        super.onDraw(canvas)
    }

    override fun setFrame(frameLeft: Int, frameTop: Int, frameRight: Int, frameBottom: Int): Boolean {
        if (drawable == null) {
            return super.setFrame(frameLeft, frameTop, frameRight, frameBottom)
        }
        val frameWidth = frameRight.toFloat() - frameLeft
        val frameHeight = frameBottom.toFloat() - frameTop
        val intrinsicImageWidth = drawable.intrinsicWidth.toFloat()
        val intrinsicImageHeight = drawable.intrinsicHeight.toFloat()
        val scaleFactor: Float
        // The image is scaled up only when the frame is larger in at least one dimension, and the
        // larger ratio makes it cover the whole frame. For a 200x100 frame and a 100x100 image,
        // the ratios are 2 and 1, so the factor is 2. An image larger in both dimensions keeps a
        // factor of 1 and is only centered and cropped.
        if (frameWidth > intrinsicImageWidth || frameHeight > intrinsicImageHeight) {
            val widthRatio = frameWidth / intrinsicImageWidth
            val heightRatio = frameHeight / intrinsicImageHeight
            scaleFactor = Math.max(widthRatio, heightRatio)
        } else {
            scaleFactor = 1f
        }

        val imgScaleWidth = intrinsicImageWidth * scaleFactor
        val imgScaleHeight = intrinsicImageHeight * scaleFactor
        val matrix: Matrix = getImageMatrix()
        matrix.setScale(scaleFactor, scaleFactor, 0f, 0f) // Scale from top-left corner
        // The margins are negative where the scaled image overflows. In the 200x100 example the
        // image becomes 200x200, so marginUp is -50 and 50 px are cut at the top and at the
        // bottom.
        val marginLeft = (frameWidth - imgScaleWidth) / 2f
        val marginUp = (frameHeight - imgScaleHeight) / 2f
        matrix.postTranslate(marginLeft, marginUp) // Center the scaled image in the frame
        imageMatrix = matrix
        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom)
    }
}
