/*
 * Character span that applies a Fill or Stroke DrawStyle to the TextPaint used for its text. For a
 * stroke, it converts the style's width, miter, join, cap and path effect into their
 * android.graphics forms.
 */
package q3

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import j2.StrokeCap
import j2.StrokeJoin
import j2.asAndroidPathEffect
import l2.DrawStyle
import l2.Fill
import l2.Stroke

class DrawStyleSpan(
    val drawStyle: DrawStyle
) : CharacterStyle(), UpdateAppearance {

    /**
     * A cap matching none of the three branches falls back to BUTT.
     */
    private fun StrokeCap.toStrokeCap() =
        when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }

    /**
     * A join matching none of the three branches falls back to MITER.
     */
    private fun StrokeJoin.toStrokeJoin() =
        when (this) {
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            StrokeJoin.Miter -> Paint.Join.MITER
            else -> Paint.Join.MITER
        }

    override fun updateDrawState(tp: TextPaint?) {
        // A null paint leaves nothing to update, so the span does nothing.
        if (tp == null) {
            return
        }
        val drawStyle = drawStyle
        when (drawStyle) {
            // A DrawStyle that is neither Fill nor Stroke leaves the paint unchanged.
            Fill -> tp.style = Paint.Style.FILL
            is Stroke -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = drawStyle.width
                tp.strokeMiter = drawStyle.miter
                tp.strokeJoin = drawStyle.join.toStrokeJoin()
                tp.strokeCap = drawStyle.cap.toStrokeCap()
                // A null path effect clears any effect already set on the paint.
                tp.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
