/*
 * Builds a compound view from an inflated image-card layout with a title inside a card, a leading
 * icon and a trailing action image. Each property setter pushes its value straight into the
 * matching child view. Property initializers only store defaults in backing fields and do not run
 * setters, so a default reaches a child only when its setter is called, mostly from the attribute
 * block in init. Init then moves this view's vertical padding into the card's content padding and
 * the icon's top and bottom margins.
 */
package net.wellavik.planner.ui.views.simpleimagetext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import app.res2.DimenIds
import app.res2.IntegerIds
import app.res2.Styleable

import app.ui.binding2.ImageCardBinding

import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.visibleOrGone

class SimpleImageTextView @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's children and every
     * property below works on them through this binding.
     */
    private val binding = ImageCardBinding.inflate(LayoutInflater.from(context), this, true)

    var textColor: Int = context.color(IntegerIds.defaultColor)
        set(value) {
            field = value
            binding.title.setTextColor(value)
        }

    var textBackgroundColor: Int = context.color(android.R.color.transparent)
        set(value) {
            field = value
            // Horizontal padding is only applied when a visible background is set
            val padding = value.takeIf { it != context.color(android.R.color.transparent) }
                ?.let { resources.getDimension(DimenIds.textHorizontalPadding) }?.toInt() ?: 0
            binding.card.apply {
                // Inside apply the receiver is the card, so top and bottom are the card's own
                // current padding, not this view's.
                setContentPadding(padding, paddingTop, padding, paddingBottom)
                setCardBackgroundColor(textBackgroundColor)
            }
        }

    var tintColor: Int = context.color(IntegerIds.defaultColor)
        set(value) {
            field = value
            binding.icon.setImageTint(tintColor)
        }

    /**
     * Pixel value, truncated to an int width on the icon's existing layout params; if the icon has
     * no params yet, none are created.
     */
    var drawableWidth = resources.getDimension(DimenIds.drawableSize)
        set(value) {
            field = value
            with(binding.icon) {
                layoutParams = layoutParams?.apply {
                    width = drawableWidth.toInt()
                }
            }
        }

    var drawableHeight: Float = resources.getDimension(DimenIds.drawableSize)
        set(value) {
            field = value
            binding.icon.apply {
                layoutParams = layoutParams?.apply {
                    height = drawableHeight.toInt()
                }
            }
        }

    /**
     * Applied as the card's start margin, not to the icon.
     */
    var drawableMargin = resources.getDimension(DimenIds.drawableMargin)
        set(value) {
            field = value
            binding.card.apply {
                val currentParams = layoutParams
                layoutParams = if (currentParams is MarginLayoutParams) {
                    currentParams.apply {
                        marginStart = drawableMargin.toInt()
                    }
                } else null
            }
        }

    /**
     * Has no backing field: it reads and writes the icon directly, and the icon's visibility
     * follows whether a drawable is set.
     */
    var drawable: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            binding.icon.visibleOrGone(value != null)
        }

    val actionView: View
        get() = binding.image
    var actionDrawable: Drawable?
        get() = binding.image.drawable
        set(value) {
            binding.image.setImageDrawable(value)
            binding.image.visibleOrGone(value != null)
        }

    var text: String? = null
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * The one-argument setTextSize takes scaled pixels; init sets the attribute size on the title
     * directly, so this field stays 0 unless assigned.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            binding.title.setTextSize(value)
        }

    var letterSpacing: Float = 0f
        set(value) {
            field = value
            binding.title.letterSpacing = value
        }

    fun setTitleHtml(value: String, onUrlClick: (String) -> Unit) {
        binding.title.html(value, onUrlClick)
    }

    /**
     * Member extension, so it can only be called where this view is in scope; the single color
     * becomes a ColorStateList used for every state.
     */
    fun ImageView.setImageTint(colorInt: Int) {
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(colorInt))
    }

    fun setTextSizeWithUnit(unit: Int, size: Float) {
        binding.title.setTextSize(unit, size)
    }

    /**
     * Captured before init zeroes the view's vertical padding, because that padding is reused for
     * the card and the icon.
     */
    private val initialPaddingTop: Int
    private val initialPaddingBottom: Int

    init {
        initialPaddingTop = paddingTop
        initialPaddingBottom = paddingBottom

        // With no attributes, no setter runs here and the children keep what the inflated layout
        // gives them.
        attrs?.let {
            context.obtainStyledAttributes(
                it,
                Styleable.SimpleImageTextView,
                defStyleAttr,
                0
            )
                .apply {
                    // Fallbacks are the current field values, so a missing attribute reapplies the
                    // default through the setter.
                    textColor = getColor(Styleable.SimpleImageTextView_textColor, textColor)
                    letterSpacing = getFloat(Styleable.SimpleImageTextView_letterSpacing, letterSpacing)

                    // Guarded so the icon keeps its layout tint unless one is given.
                    if (hasValue(Styleable.SimpleImageTextView_tintColor)) {
                        tintColor = getColor(Styleable.SimpleImageTextView_tintColor, tintColor)
                    }
                    drawable = getDrawable(Styleable.SimpleImageTextView_drawable)
                    actionDrawable = getDrawable(Styleable.SimpleImageTextView_actionDrawable)
                    text = getString(Styleable.SimpleImageTextView_text)
                    // getDimension returns pixels, so the pixel unit keeps the size from being
                    // scaled a second time.
                    binding.title.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getDimension(
                            Styleable.SimpleImageTextView_textSize,
                            resources.getDimension(DimenIds.textSize)
                        )
                    )
                    binding.title.isAllCaps = getBoolean(Styleable.SimpleImageTextView_textAllCaps, false)

                    if (hasValue(Styleable.SimpleImageTextView_drawableWidth)) {
                        drawableWidth = getDimension(Styleable.SimpleImageTextView_drawableWidth, drawableWidth)
                    }
                    if (hasValue(Styleable.SimpleImageTextView_drawableHeight)) {
                        drawableHeight = getDimension(Styleable.SimpleImageTextView_drawableHeight, drawableWidth)
                    }
                    if (hasValue(Styleable.SimpleImageTextView_drawableMargin)) {
                        drawableMargin = getDimension(Styleable.SimpleImageTextView_drawableMargin, drawableMargin)
                    }
                    if (hasValue(Styleable.SimpleImageTextView_textBackgroundColor)) {
                        textBackgroundColor = getColor(Styleable.SimpleImageTextView_textBackgroundColor, textBackgroundColor)
                    }
                    // The typed array is recycled only after every attribute has been read.
                    recycle()
                }
        }

        // The view's vertical padding is moved into the card content and the icon margins
        setPadding(
            paddingLeft, 0, paddingRight, 0
        )
        // Runs after the attribute block, so this replaces any content padding set by
        // textBackgroundColor; left and right come from the card's own padding because the card is
        // the receiver.
        binding.card.apply {
            setContentPadding(paddingLeft, initialPaddingTop, paddingRight, initialPaddingBottom)
        }

        binding.icon.apply {
            layoutParams = layoutParams.apply {
                // Only margin-capable params get the margins; any other params are assigned back
                // unchanged.
                if (this is MarginLayoutParams) {

                    topMargin = initialPaddingTop
                    bottomMargin = initialPaddingBottom
                }
            }
        }
    }
}
