/*
 * Moves a view into and out of view along one edge, treating offsetX and offsetY as the far bounds
 * of the visible area. detectEdge classifies the view's current x and y against those bounds.
 * slideOut and slideIn pick a target one offset away and animate there over 300 ms, and
 * placeOutside jumps the view to a requested side without animation. The private helpers differ:
 * animateTo moves both axes together and hides the view at the end, while animateProperty moves
 * one property with an optional start delay and callbacks.
 */
package view.slide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View
import com.bravatec.android.lib.android.extensions.invisible

/**
 * Detects in which side of the screen a view is
 */
fun View.detectEdge(offsetX: Int, offsetY: Int): SlideEdge = when {
    // left
    x < 0 -> SlideEdge.LEFT
    // right
    x >= offsetX -> SlideEdge.RIGHT
    // top
    y < 0 -> SlideEdge.TOP
    // bottom
    y >= offsetY -> SlideEdge.BOTTOM
    else -> SlideEdge.CENTER
}

/**
 * Both animators last 300 ms and run together, but only the x animator carries the end listener,
 * so the view is made invisible and onEnd runs once, when the x move ends.
 */
private fun View.animateTo(x: Float, y: Float, onEnd: (() -> Unit)? = null) {
    val yAnimator = ObjectAnimator.ofFloat(this, View.Y, y).setDuration(300)
    val xAnimator = ObjectAnimator.ofFloat(this, View.X, x).setDuration(300)
    xAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            invisible()
            onEnd?.invoke()
        }
    })
    AnimatorSet().apply {
        play(yAnimator).with(xAnimator)
        start()
    }
}

fun View.slideOut(
    offsetX: Int,
    offsetY: Int,
    direction: SlideEdge,
    animated: Boolean,
    onAnimationFinished: (() -> Unit)? = null
) {
    // Animated moves go one offset past the current position in the given direction; for example,
    // TOP with y = 0 and offsetY = 1920 goes to y = -1920. CENTER does nothing and never calls
    // onAnimationFinished.
    if (animated) {
        when (direction) {
            SlideEdge.TOP -> animateTo(x, y - offsetY, onAnimationFinished)
            SlideEdge.BOTTOM -> animateTo(x, y + offsetY, onAnimationFinished)
            SlideEdge.RIGHT -> animateTo(x + offsetX, y, onAnimationFinished)
            SlideEdge.LEFT -> animateTo(x - offsetX, y, onAnimationFinished)
            else -> {
            }
        }
    } else {
        // The non-animated path never calls onAnimationFinished.
        placeOutside(offsetX, offsetY, direction)
    }
}

fun View.placeOutside(offsetX: Int, offsetY: Int, direction: SlideEdge) {
    // The target depends on where the view sits now: edge tells which slot to leave, and direction
    // tells which slot to reach.
    val edge = detectEdge(offsetX, offsetY)
    when (direction) {
        SlideEdge.BOTTOM -> {
            // Example: from LEFT with x = -1080, y = 0 and offsetX = 1080, BOTTOM gives x = 0 and
            // y = offsetY, which detectEdge then reads as BOTTOM.
            x = when (edge) {
                SlideEdge.LEFT -> x + offsetX
                SlideEdge.RIGHT -> x - offsetX
                else -> x
            }
            y = when (edge) {
                SlideEdge.BOTTOM -> y
                // Crossing from top to bottom takes two offsets; for example, y = -1920 with
                // offsetY = 1920 becomes 1920.
                SlideEdge.TOP -> y + 2 * offsetY
                else -> y + offsetY
            }
        }
        SlideEdge.RIGHT -> {
            // Example: from BOTTOM with x = 0 and y = offsetY, RIGHT gives x = offsetX and y = 0.
            x = when (edge) {
                SlideEdge.LEFT -> x + 2 * offsetX
                SlideEdge.RIGHT -> x
                else -> x + offsetX
            }
            y = when (edge) {
                SlideEdge.BOTTOM -> y - offsetY
                SlideEdge.TOP -> y + offsetY
                else -> y
            }
        }
        SlideEdge.TOP -> {
            x = when (edge) {
                SlideEdge.LEFT -> x + offsetX
                SlideEdge.RIGHT -> x - offsetX
                else -> x
            }
            y = when (edge) {
                SlideEdge.BOTTOM -> y - 2 * offsetY
                SlideEdge.TOP -> y
                else -> y - offsetY
            }
        }
        SlideEdge.LEFT -> {
            x = when (edge) {
                SlideEdge.LEFT -> x
                SlideEdge.RIGHT -> x - 2 * offsetX
                else -> x - offsetX
            }
            y = when (edge) {
                SlideEdge.BOTTOM -> y - offsetY
                SlideEdge.TOP -> y + offsetY
                else -> y
            }
        }
        else -> {
        }
    }
}

fun View.slideIn(
    offsetX: Int,
    offsetY: Int,
    onAnimationStarted: (() -> Unit)? = null,
    onAnimationFinished: (() -> Unit)? = null,
    delay: Long? = null
) {

    // Only a view detected past the bottom or right bound slides in, and it moves back by one
    // offset; for example, y = 1920 with offsetY = 1920 animates Y to 0. For LEFT, TOP or CENTER
    // nothing runs and neither callback is called.
    val edge = detectEdge(offsetX, offsetY)

    when (edge) {
        SlideEdge.BOTTOM -> animateProperty<View>(
            View.Y,
            y - offsetY,
            onAnimationStarted,
            onAnimationFinished,
            delay
        )
        SlideEdge.RIGHT -> animateProperty<View>(
            View.X,
            x - offsetX,
            onAnimationStarted,
            onAnimationFinished,
            delay
        )
        else -> {
        }
    }
}

/**
 * Generic method to animate visible properties from one position onto the given value
 *
 * @param property the property of the view to be animated
 * @param value the target value of the property
 * @param onAnimationStarted a callback when the animation begins
 * @param onAnimationFinished a callback when the animation ends
 * @param delay milliseconds to wait till animation starts
 */
private fun <T : View?> T.animateProperty(
    property: Property<View, Float?>,
    value: Float,
    onAnimationStarted: (() -> Unit)? = null,
    onAnimationFinished: (() -> Unit)? = null,
    delay: Long? = null
) {

    // Unlike animateTo, this leaves the view visible at the end, and onAnimationStarted fires when
    // the animator actually starts.
    val animator = ObjectAnimator.ofFloat(
        this,
        property,
        value
    ).setDuration(300).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                onAnimationStarted?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationFinished?.invoke()
            }
        })
    }
    AnimatorSet().run {
        val builder = play(animator)
        // Builder.after(delay) holds the animator back by that many milliseconds, so the start
        // callback also comes after the delay. A null delay starts it at once.
        delay?.let {
            builder.after(it)
        }
        start()
    }
}
