/*
 * Bitmap helpers that scale, crop to a bordered circle, rotate and save images. Scaling helpers
 * can recycle the source after making the new bitmap, so callers must stop using the original
 * then; rotate and toFile print failures and return null.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlin.math.sqrt

fun Bitmap.createThumbnail(
    bitmapWidth: Int,
    bitmapHeight: Int,
    density: Float,
    thumbnailSize: Float,
    hasToRecycle: Boolean = false,
): Bitmap {
    val widthSize = (thumbnailSize * density).toInt()
    val heightSize = (thumbnailSize * density).toInt()
    val originalWidth = this.width
    val originalHeight = this.height
    // Orientation comes from the bitmapWidth/bitmapHeight arguments, not this bitmap; portrait:
    // size 48, density 2, source 200x400 gives height 96, width 48.
    val width = if (bitmapWidth > bitmapHeight) widthSize else null
    val height = if (bitmapWidth > bitmapHeight) null else heightSize
    // E.g. size 48, density 2, source 400x200, landscape flag: width 96, height 48/400*200*2 = 48.
    val scaledWidth = width ?: (thumbnailSize / originalHeight * originalWidth * density).toInt()
    val scaledHeight = height ?: (thumbnailSize / originalWidth * originalHeight * density).toInt()
    return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, false)
        .also {
            if (hasToRecycle) {
                this.recycle()
            }
        }
}

fun Bitmap.resize(maxWidth: Int, hasToRecycle: Boolean = true): Bitmap {
    // A zero height counts as 1; e.g. 400x300 to maxWidth 200 gives ratio 1.333 and height 150.
    val ratio: Float = width.toFloat() / (height.takeIf { it > 0 } ?: 1)
    val scaledHeight = (maxWidth / ratio).roundToInt()
    return Bitmap.createScaledBitmap(this, maxWidth, scaledHeight, false)
        .also {
            if (hasToRecycle && it !== this) {
                this.recycle()
            }
        }
}

fun Bitmap.createBitmapWithBorder(
    borderSize: Float,
    borderColor: Int,
): Bitmap {
    val borderOffset = (borderSize * 2).toInt()
    val halfWidth = width / 2
    val halfHeight = height / 2
    val circleRadius = Math.min(halfWidth, halfHeight).toFloat()
    // Each side gains the border; e.g. 100x80 with border 4 gives 108x88, center (54,44), radius
    // 40.
    val newBitmap = Bitmap.createBitmap(width + borderOffset, height + borderOffset, Bitmap.Config.ARGB_8888)

    // Center coordinates of the image
    val centerX = halfWidth + borderSize
    val centerY = halfHeight + borderSize

    val paint = Paint()
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    val canvas = Canvas(newBitmap).apply {
        drawARGB(0, 0, 0, 0)
        drawCircle(centerX, centerY, circleRadius, paint)
        // SRC_IN keeps bitmap pixels only inside the painted circle; clearing the xfermode
        // afterwards lets the ring draw normally.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawBitmap(this@createBitmapWithBorder, borderSize, borderSize, paint)
        paint.xfermode = null
    }

    paint.style = Paint.Style.STROKE
    paint.color = borderColor
    paint.strokeWidth = borderSize
    // The stroke is centered on the circle edge, so half lies over the image and half in the added
    // margin.
    canvas.drawCircle(centerX, centerY, circleRadius, paint)

    return newBitmap
}

fun Bitmap.resizeToMpx(mpx: Int, hasToRecycle: Boolean = true): Bitmap {
    val limit = mpx * 1000000
    val currentSize = this.width * this.height
    return if (currentSize > limit) {
        val bitmapWidth: Int = this.width
        val bitmapHeight: Int = this.height
        // Finds the largest same-ratio size with area at most limit: height is sqrt(limit/ratio),
        // width is ratio times that. E.g. 4000x3000 at 2 Mpx gives 1632x1224.
        val ratioBitmap: Double = bitmapWidth.toDouble() / bitmapHeight
        val ratioMax: Double = limit / ratioBitmap
        val finalWidth: Int = (ratioBitmap * sqrt(ratioMax)).toInt()
        val finalHeight: Int = sqrt(ratioMax).toInt()
        val filter = true
        return Bitmap.createScaledBitmap(this, finalWidth, finalHeight, filter)
            .also {
                if (hasToRecycle) {
                    this.recycle()
                }
            }
    } else {
        // At or under the limit the same bitmap is returned, never recycled.
        this
    }
}

/**
 * Recycles this bitmap on success unless it is the bitmap returned; returns null on failure.
 */
fun Bitmap.rotate(angle: Float): Bitmap? {
    return runCatching {
        val matrix = Matrix().apply {
            postRotate(angle)
        }
        // Rotation can swap or grow the size, e.g. 90 degrees turns 400x200 into 200x400.
        Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
            .also {
                if (it !== this) {
                    this.recycle()
                }
            }
    }.getOrElse {
        it.printStackTrace()
        null
    }
}

fun Bitmap.toFile(
    file: File,
    format: Bitmap.CompressFormat,
    quality: Int,
): File? {
    return runCatching {
        // An exception while compressing leaves the file untouched; otherwise any existing content
        // is overwritten.
        val bytes = ByteArrayOutputStream().apply {
            compress(format, quality, this)
        }.toByteArray()
        FileOutputStream(file).use {
            it.write(bytes)
            it.flush()
        }
        file
    }.getOrElse {
        it.printStackTrace()
        null
    }
}
