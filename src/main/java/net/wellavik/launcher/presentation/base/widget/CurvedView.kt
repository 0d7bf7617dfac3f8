/*
 * Draws a white filled dome: the top half of an oval whose centre sits on the view's bottom edge.
 * Setting offset redraws it with the oval's sides pulled in or pushed out.
 */
package net.wellavik.launcher.presentation.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CurvedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    var offset = 1f
        set(value) {
            field = value
            invalidate()
        }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // With width 200 and offset 1, offsetX is 10 - 1 = 9, so the oval spans x from -9 to 209.
        // An offset above 5% of the width makes it narrower than the view.
        val offsetX = (width * 0.05f) - offset
        val rectF = RectF(0f - offsetX, 0f, width + offsetX, (height.toFloat()) * 2)
        path.reset()
        // Oval is twice the view's height, so this 180-to-360 degree arc rises from the bottom
        // corners to the top.
        path.arcTo(rectF, 180f, 180f)
        path.close()
        canvas.save()
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
