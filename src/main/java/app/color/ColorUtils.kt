/*
 * Color helpers that rebuild an ARGB int from its RGB channels.
 */
package app.color

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

object ColorUtils {

    fun withAlpha(
        @ColorInt fromColor: Int, opacity: Float
    ): Int {
        val r = Color.red(fromColor)
        val g = Color.green(fromColor)
        val b = Color.blue(fromColor)
        // Alpha is the opacity scaled to 0–255 and rounded; 0.5 gives 128.
        return Color.argb(
            (255 * opacity).roundToInt(), r, g, b
        )
    }

    fun contrastingTextColor(@ColorInt forColor: Int): Int {
        val r = Color.red(forColor)
        val g = Color.green(forColor)
        val b = Color.blue(forColor)
        // Weighted brightness from 0 to 255: pure red scores 76.2 and gets white text, while
        // yellow scores 225.9 and gets black.
        val luminance = (r * 299 + g * 587 + b * 114).toDouble() / 1000
        return if (luminance > 130.0) Color.BLACK else Color.WHITE
    }
}
