/*
 * Turns touches into two callbacks via a GestureDetector: a confirmed single tap calls onTap, an
 * upward fling calls onSwipeUp. onTouch only forwards events.
 */
package app.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeDismissTouchListener(context: Context): View.OnTouchListener {

    private val detector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = detector.onTouchEvent(motionEvent)

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event lets the detector go on to report flings and taps for the
        // gesture.
        override fun onDown(e: MotionEvent) = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            try {
                val diffY = e2.rawY - (e1?.rawY ?: 0f)
                // Upward means rawY fell: 500 to 350 gives diffY -150, which counts when vertical
                // speed also exceeds 100.
                if (diffY < 0f && abs(diffY) > 100F && abs(velocityY) > 100F) {
                    onSwipeUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            return true
        }
    }

    open fun onTap() {}

    // Subclasses provide the swipe-up handling.
    open fun onSwipeUp() {
        throw NullPointerException()
    }

    companion object
}
