/*
 * Renders a Drawable into a Bitmap, reusing a BitmapDrawable's own bitmap when its config matches
 * and otherwise painting onto a new one.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    if (this is BitmapDrawable) {
        val bitmap = bitmap ?: throw IllegalArgumentException("bitmap is null")
        // A 64x64 backing bitmap requested at 64x64 is returned as is; at 32x32 a scaled copy is
        // made.
        if (config == null || bitmap.config == config) {
            return if (width == bitmap.width && height == bitmap.height)
                bitmap
            else
                Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }
    return with(bounds) {
        val tmpLeft = left
        val tmpTop = top
        val tmpRight = right
        val tmpBottom = bottom
        Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888).also {
            setBounds(0, 0, width, height)
            draw(Canvas(it))
            // Restoring the saved bounds keeps the drawable's layout unchanged after painting.
            setBounds(tmpLeft, tmpTop, tmpRight, tmpBottom)
        }
    }
}
