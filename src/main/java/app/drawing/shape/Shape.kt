/*
 * Closed set of shape kinds: a shape with a mutable ratio, a drawable with a tint flag, and square
 * and circle singletons.
 */
package app.drawing.shape

import android.graphics.RectF
import android.graphics.drawable.Drawable

sealed interface Shape {
    class RatioShape : Shape {
        var ratio: Float = 0f
    }

    data class DrawableShape(val drawable: Drawable, val tint: Boolean) : Shape {

        val aspectRatio: Float =
            if (drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1) {
                // Unknown size, assume square
                1f
            } else if (drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1) {
                // Unknown size
                0f
            } else {
                // Height over width, e.g. 24 wide and 48 high gives 2.0; -1 marks an unknown
                // dimension.
                drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
            }
    }

    object Square : Shape {
        /**
         * One shared RectF, mutable by every user.
         */
        val bounds = RectF()
    }

    object Circle : Shape {

    }
}
