/*
 * Extension helpers for views: visibility switches, click wiring through SafeClickListener, a
 * press-scale tap effect and a styled Snackbar builder. addAnimationWhenTapWithAction picks its
 * path once, when called: a plain safe click listener if accessibility is on, otherwise a touch
 * listener that drives animateScaleDown and animateScaleUp and runs the action on release.
 * customSnackbar creates the Snackbar, then applies each optional style only when its argument is
 * non-null.
 */
package com.bravatec.android.lib.android.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.design_system.listeners.SafeClickListener
import com.bravatec.android.lib.android.classes.SnackbarAction

/**
 * getLocationOnScreen fills index 0 with x and index 1 with y, so this returns the top edge in
 * screen pixels.
 */
val View.absoluteYCoordinate: Int
    get() {
        val coordinates = intArrayOf(0, 0)
        getLocationOnScreen(coordinates)
        return coordinates[1]
    }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.INVISIBLE
    }
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = when (visible) {
        true -> View.VISIBLE
        false -> View.GONE
    }
}

fun View.setSafeOnClickListener(onSafeClick: ((View) -> Unit)?) {
    val safeClickListener = SafeClickListener { onSafeClick?.invoke(it) }
    setOnClickListener(safeClickListener)
}

fun View.addAnimationWhenTapWithAction(action: (() -> Unit)?) {
    // A null context or missing service gives null here, so useCompat is false and the touch path
    // is used.
    val accessibilityManager =
        context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // With accessibility enabled, a plain click is used instead of the touch animation
    val useCompat = accessibilityManager?.isEnabled == true
    if (useCompat) {
        setSafeOnClickListener { action?.invoke() }
    } else {
        // Returning true for every event consumes the whole gesture, so touches on this path never
        // reach the view's click listener.
        this.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> view.animateScaleDown()
                // The action runs on ACTION_UP only when the finger lifted inside the
                // view.
                MotionEvent.ACTION_UP -> {
                    view.animateScaleUp()
                    // Coordinates are local to the view: with width 200, x = 150 runs the action,
                    // while x = -10 or x = 230 only restores the scale.
                    if (motionEvent.x in 0f..view.width.toFloat() &&
                        motionEvent.y in 0f..view.height.toFloat()
                    ) {
                        action?.invoke()
                    }
                }
                // Restores the scale when the gesture is cancelled, so the view does not stay
                // shrunk.
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> view.animateScaleUp()
            }
            true
        }
    }
}

fun View.animateScaleDown(
    scale: Float = 0.95f,
    duration: Long = 100,
    interpolator: Interpolator = LinearInterpolator()
): AnimatorSet {
    // Each animation starts from the current scale toward the target. With the defaults, this
    // shrinks the view to 95% in 100 ms, and animateScaleUp returns it to 1 in 200 ms. Both start
    // at once and return the running set.
    val scaleDownX = ObjectAnimator.ofFloat(this, "scaleX", scale).setDuration(duration)
    val scaleDownY = ObjectAnimator.ofFloat(this, "scaleY", scale).setDuration(duration)
    return AnimatorSet().apply {
        this.interpolator = interpolator
        play(scaleDownX).with(scaleDownY)
        start()
    }
}

fun View.animateScaleUp(
    scale: Float = 1f,
    duration: Long = 200,
    interpolator: Interpolator = LinearInterpolator()
): AnimatorSet {
    val scaleUpX = ObjectAnimator.ofFloat(this, "scaleX", scale).setDuration(duration)
    val scaleUpY = ObjectAnimator.ofFloat(this, "scaleY", scale).setDuration(duration)
    return AnimatorSet().apply {
        this.interpolator = interpolator
        play(scaleUpX).with(scaleUpY)
        start()
    }
}

fun View.customSnackbar(
    title: String,
    textColorResId: Int? = null,
    colorResId: Int? = null,
    action: SnackbarAction? = null,
    leftIcon: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
): Snackbar {
    return Snackbar.make(this, title, duration).also { snackbar ->
        textColorResId?.let { color ->
            val textColor = snackbar.context.color(color)
            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
                ?.setTextColor(textColor)
        }

        colorResId?.let { color ->
            val bgColor = snackbar.context.color(color)
            snackbar.setBackgroundTint(bgColor)
        }

        leftIcon?.let { icon ->
            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.apply {
                // The icon goes on the left of the message. The 8 dp gap is converted to pixels,
                // for example 8 × 2.75 density = 22 px.
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
            }
        }

        action?.let { action ->
            snackbar.setAction(action.titleResId) { action.action.invoke() }
        }

        callback?.let { snackbar.addCallback(it) }
    }
}
