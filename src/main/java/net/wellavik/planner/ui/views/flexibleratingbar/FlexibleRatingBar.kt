/*
 * Draws a row of star-shaped rating marks on top of the platform RatingBar, using its rating and
 * numStars; a point count of zero draws circles instead. onMeasure sets the view size and the
 * per-star size starSize. onDraw then builds a horizontal two-color BitmapShader split at the
 * rating fraction and rebuilds the single shared starPath, optionally scaling and rotating it. It
 * then moves that path slot by slot to fill and stroke each star. The shader is laid out in view
 * coordinates, so a star that straddles the split point comes out partly filled.
 */
package net.wellavik.planner.ui.views.flexibleratingbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRatingBar
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import app.res2.Styleable

class FlexibleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatRatingBar(
        context, attrs, defStyleAttr
    ) {

    @ColorInt
    var ratedColor: Int = Color.rgb(17, 17, 17)
    @ColorInt
    var unratedColor: Int = Color.rgb(97, 97, 97)
    @ColorInt
    var pressedColor: Int = Color.rgb(255, 183, 77)
    @ColorInt
    var fillColor: Int = Color.rgb(255, 152, 0)
    @ColorInt
    var pressedFillColor: Int = Color.rgb(255, 183, 77)
    /**
     * This is passed to createStarPath as the number of points on each shape, while RatingBar's
     * numStars sets how many shapes are drawn.
     */
    var starCount: Int = 5
    /**
     * Side length of one star in pixels, set in onMeasure; it stays 0 until the first measure
     * pass.
     */
    private var starSize: Int = 0
    private val density = resources.displayMetrics.density
    /**
     * The outer radius divided by this gives the inner vertex radius, e.g. a 100 px star has
     * radius 50 and inner radius about 22.7.
     */
    private val innerRadiusRatio = 2.2f
    /**
     * Reused by onDraw for computeBounds, so no RectF is allocated per star.
     */
    private val bounds = RectF()
    private val paintInside by lazy { Paint().apply { isAntiAlias = true } }
    /**
     * Created on first use in onDraw, so strokeWidth is read only then; later changes to
     * strokeWidth do not reach this paint.
     */
    private val paintOutline by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@FlexibleRatingBar.strokeWidth
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }
    }
    /**
     * Shared path that createStarPath appends to and returns; onDraw rewinds it before each
     * rebuild.
     */
    private var starPath = Path()
    @ColorInt
    var emptyFillColor = 0
    @ColorInt
    var pressedEmptyColor = 0
    var starRotation = 0
    var strokeWidth = 0f

    init {
        if (attrs != null) {
            // The defaults here match the property initializers, so omitted attributes give the
            // same look as a view built in code.
            context.obtainStyledAttributes(attrs, Styleable.FlexibleRatingBar, defStyleAttr, 0).apply {
                ratedColor = getInt(Styleable.FlexibleRatingBar_ratedColor, Color.rgb(17, 17, 17))
                unratedColor = getInt(Styleable.FlexibleRatingBar_unratedColor, Color.rgb(97, 97, 97))
                pressedColor = getInt(Styleable.FlexibleRatingBar_pressedColor, Color.rgb(255, 183, 77))
                fillColor = getInt(Styleable.FlexibleRatingBar_fillColor, Color.rgb(255, 152, 0))
                emptyFillColor = getInt(Styleable.FlexibleRatingBar_emptyFillColor, 0)
                pressedFillColor = getInt(Styleable.FlexibleRatingBar_pressedFillColor, Color.rgb(255, 183, 77))
                pressedEmptyColor = getInt(Styleable.FlexibleRatingBar_pressedEmptyColor, 0)
                starCount = getInt(Styleable.FlexibleRatingBar_starCount, 5)
                starRotation = getInt(Styleable.FlexibleRatingBar_starRotation, 0)
                strokeWidth = getDimension(Styleable.FlexibleRatingBar_strokeWidth, 0f)
                recycle()
            }
        }
    }

    /**
     * Places second to the right of first on a new bitmap whose width is the sum and whose height
     * comes from first; the only caller passes equal heights.
     */
    private fun joinBitmaps(first: Bitmap, second: Bitmap) =
        Bitmap.createBitmap(
            first.width + second.width,
            first.height,
            Bitmap.Config.ARGB_8888
        ).apply {
            val canvas = Canvas(this)
            canvas.drawBitmap(first, 0f, 0f, null)
            canvas.drawBitmap(second, first.width.toFloat(), 0f, null)
        }

    // Builds a star by alternating outer and inner vertices; a count of zero yields a circle.
    private fun createStarPath(starSize: Float, starCount: Int): Path {
        val radius = starSize / 2
        val innerRadius = radius / innerRadiusRatio

        if (starCount == 0) {
            starPath.run {
                addOval(RectF(0f, 0f, starSize, starSize), Path.Direction.CW)
                close()
            }
        } else {
            // For five points the step is 72 degrees, and each inner vertex sits halfway between,
            // at 36 degrees.
            val angle = Math.toRadians((360f / starCount).toDouble())
            val innerAngle = angle / 2f

            starPath.run {
                fillType = Path.FillType.EVEN_ODD
                // Vertices use x = r - r*sin(a) and y = r - r*cos(a), so angle 0 is top centre and
                // growing angles move left, i.e. counterclockwise on screen.
                moveTo(radius, 0.0f)
                run {
                    var currentAngle = 0.0
                    while (currentAngle < 2 * Math.PI) {
                        lineTo(
                            (radius - radius * sin(currentAngle)).toFloat(),
                            (radius - radius * cos(currentAngle)).toFloat()
                        )
                        lineTo(
                            (radius - innerRadius * sin(currentAngle + innerAngle)).toFloat(),
                            (radius - innerRadius * cos(currentAngle + innerAngle)).toFloat()
                        )
                        currentAngle += angle
                    }
                }
                close()
            }
        }
        return starPath
    }

    private fun createRatingShader(@ColorInt fillColor: Int, @ColorInt unfilledColor: Int): BitmapShader {
        // Pixels covered by the rating, e.g. rating 2.5 with width 500 and 5 stars gives 250: the
        // left 250 px use fillColor and the rest use unfilledColor.
        val filledWidth = rating * width / numStars
        val ratingBitmap = when {
            filledWidth <= 0f -> {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(if (filledWidth <= 0f) unfilledColor else fillColor) }
            }
            // The rating covers the full width, and filledWidth is positive here, so the whole
            // bitmap takes the fill color.
            width - filledWidth <= 0f -> {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(if (filledWidth <= 0f) unfilledColor else fillColor) }
            }
            else -> {
                val filledStarBitmap = Bitmap.createBitmap(
                    filledWidth.toInt(),
                    height,
                    Bitmap.Config.ARGB_8888
                ).apply { eraseColor(fillColor) }
                val unfilledStarBitmap = Bitmap.createBitmap(
                    width - filledWidth.toInt(),
                    height,
                    Bitmap.Config.ARGB_8888
                ).apply { eraseColor(unfilledColor) }
                joinBitmaps(filledStarBitmap, unfilledStarBitmap)
            }
        }
        return BitmapShader(ratingBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        // Both shaders are rebuilt on each draw from the current rating, width and height;
        // isPressed picks which one fills the stars.
        val onFillShader = createRatingShader(fillColor, emptyFillColor)
        val onPressedShader = createRatingShader(pressedFillColor, pressedEmptyColor)
        paintInside.shader = if (isPressed) onPressedShader else onFillShader

        // Without the rewind, the new star would be appended to the previous draw's path, since
        // createStarPath adds to the same object.
        starPath.rewind()
        starPath = createStarPath(starSize.toFloat(), starCount)

        if (starRotation != 0) {
            starPath.computeBounds(bounds, true)
            val size = max(bounds.height(), bounds.width())
            // preRotate makes the rotation apply before the scale. The scale uses the unrotated
            // bounds, so the larger side becomes starSize / 1.15, e.g. 100 px stars shrink to
            // about 87 px.
            matrix.setScale(starSize / (size * 1.15f), starSize / (size * 1.15f))
            matrix.preRotate(starRotation.toFloat())
            starPath.transform(matrix)
        }

        for (i in 0 until numStars) {
            paintOutline.color = when {
                isPressed -> pressedColor
                // rating is a float, so with rating 2.5 stars 0, 1 and 2 get the rated outline,
                // including the half-filled one.
                i < rating -> ratedColor
                else -> unratedColor
            }
            // offset moves the path relative to where it is now, so bounds are recomputed on each
            // pass before centring it in slot i, e.g. centres at 50, 150 … 450 for width 500 and 5
            // stars.
            starPath.computeBounds(bounds, true)
            starPath.offset((i + .5f) * width / numStars - bounds.centerX(), height / 2 - bounds.centerY())
            canvas.drawPath(starPath, paintInside)
            canvas.drawPath(starPath, paintOutline)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for 50 dp of width per star, e.g. 500 px for 5 stars at density 2.
        val desiredWidth = (50 * density * numStars).toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> min(desiredWidth, widthSize)
            else -> desiredWidth
        }

        val height: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            // Without an exact height the view is as tall as one slot is wide, so each slot is
            // square.
            MeasureSpec.AT_MOST -> min(heightSize, width / numStars)
            else -> width / numStars
        }

        // Takes the smaller of height and slot width so a star fits its slot, e.g. 500 x 80 with 5
        // stars gives 80.
        starSize = min(height, width / numStars)
        setMeasuredDimension(width, height)
    }
}
