/*
 * An image view that acts as a checkbox: it shows one of two drawables, each with an optional
 * colour filter, and can animate between them. When animation is requested and the state changes,
 * setChecked scales the view down to zero, swaps the image and bounces it back up before running
 * the caller's callback; otherwise it swaps the image at once. The flag is updated immediately, so
 * isChecked already reports the new state while the animation runs. Accessibility reports the view
 * as a CheckBox.
 */
package net.wellavik.planner.ui.views.check

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.animation.BounceInterpolator
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.getColorOrThrow
import app.res2.DrawableIds
import app.res2.StringIds
import app.res2.Styleable
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.animateScaleDown
import com.bravatec.android.lib.android.extensions.animateScaleUp
import kotlin.properties.Delegates

class CheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Starts with the default drawables; the attrs block overrides them when attributes are given.
     */
    private var checkedResource: Int = DrawableIds.checkedDefault

    private var uncheckedResource: Int = DrawableIds.uncheckedDefault

    private var isChecked = false
    /**
     * Null means no tint attribute was given, and the image is then drawn without a colour filter.
     */
    private var checkedTint: Int? = null
    private var uncheckedTint: Int? = null
    var checkedContentDescription: String? = null
    var uncheckedContentDescription: String? = null

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, Styleable.CheckView, defStyleAttr, 0)
            checkedResource = typedArray.getResourceId(Styleable.checkedResource, DrawableIds.checkedDefault)
            uncheckedResource = typedArray.getResourceId(Styleable.uncheckedResource, DrawableIds.uncheckedDefault)
            // getColorOrThrow throws IllegalArgumentException when the attribute is absent, which
            // leaves the tint null.
            try {
                checkedTint = typedArray.getColorOrThrow(Styleable.checkedTint)
            } catch (e: IllegalArgumentException) {
                // Tint attribute not set
            }
            try {
                uncheckedTint = typedArray.getColorOrThrow(Styleable.uncheckedTint)
            } catch (e: IllegalArgumentException) {
                // Tint attribute not set
            }
            checkedContentDescription = typedArray.getString(Styleable.checkedContentDescription)
            uncheckedContentDescription = typedArray.getString(Styleable.uncheckedContentDescription)
            typedArray.recycle()
        }

        // Applies the unchecked drawable and tint without animation, so the starting image matches
        // the false state.
        setChecked(false, false)
        changeAccessibilityInfo {
            // While checked this yields the unchecked description, and the reverse while
            // unchecked; each falls back to a string resource when no attribute text was set.
            if (isChecked()) uncheckedContentDescription ?: resources.getString(StringIds.uncheckedDescription) else checkedContentDescription ?: resources.getString(StringIds.checkedDescription)
        }
    }

    /**
     * Takes a Boolean; the inner call resolves to the superclass Int overload. When the matching
     * tint is null, the filter is cleared so a tint from the other state does not remain.
     */
    private fun setImageResource(isChecked: Boolean) {
        setImageResource(checkedResource.takeIf { isChecked } ?: uncheckedResource)
        (if (isChecked) checkedTint else uncheckedTint)?.let(::setColorFilter) ?: setColorFilter(null)
    }

    /**
     * Swaps the image first, then scales up with a bounce over 400 ms; the callback runs only when
     * that scale-up ends.
     */
    private fun animateCheckIn(isChecked: Boolean, onAnimationEnd: (() -> Unit)?) {
        setImageResource(isChecked)
        animateScaleUp(duration = 400L, interpolator = BounceInterpolator()).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.invoke()
            }
        })
    }

    /**
     * First half of the transition: the view shrinks to scale 0 while still showing the old image,
     * then hands over to animateCheckIn.
     */
    private fun animateCheckOut(isChecked: Boolean, onAnimationEnd: (() -> Unit)?) {
        animateScaleDown(0f).addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animateCheckIn(isChecked, onAnimationEnd)
            }
        })
    }

    fun isChecked() = isChecked

    fun setChecked(checked: Boolean, animate: Boolean = true, onAnimationEnd: (() -> Unit)? = null) {
        // Animates only when asked to and when the state actually changes; for example,
        // setChecked(true) on a checked view just reapplies the image without animating.
        if (animate && isChecked != checked) {
            animateCheckOut(checked, onAnimationEnd)
        } else {
            setImageResource(checked)
        }
        // Set right after the animation starts, so a second call made during the animation
        // compares against the new state.
        isChecked = checked
    }

    override fun getAccessibilityClassName(): CharSequence = CheckBox::class.java.name
}
