/*
 * A WebView that acts as a nested scrolling child, reporting vertical drags and flings to a nested
 * scrolling parent through NestedScrollingChildHelper. Every touch event still reaches the
 * WebView's own handling. onInterceptTouchEvent and onTouchEvent share the gesture state: last Y,
 * active pointer, drag flag, velocity tracker and the accumulated window offset. A gesture runs in
 * order: DOWN starts a nested scroll, each MOVE offers the delta to the parent before and after
 * this view, UP either flings or springs back, and resetTouch ends the nested scroll and frees the
 * tracker.
 */
package net.wellavik.planner.ui.views.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

open class NestedScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    companion object

    /**
     * Y of the active pointer in view coordinates, corrected for any shift of the view in the
     * window during the gesture.
     */
    private var lastMotionY: Int = 0
    private var isBeingDragged: Boolean = false
    private var velocityTracker: VelocityTracker? = null
    private var touchSlop: Int = 0
    /**
     * Total distance the view has moved in its window because the parent consumed scroll during
     * the current gesture. It is reset on DOWN and added to each event copy, so the velocity
     * tracker sees steady coordinates.
     */
    private var nestedYOffset: Int = 0
    /**
     * Drives flings and spring-back; initScroller creates it during construction.
     */
    private var scroller: OverScroller? = null
    private var minimumFlingVelocity: Int = 0
    private var maximumFlingVelocity: Int = 0

    /**
     * Upper bound used for spring-back and for the fling check at the bottom edge.
     */
    val scrollRange: Int
        get() = computeVerticalScrollRange()

    /**
     * -1 means no pointer is being tracked.
     */
    private var activePointerId: Int = -1
    /**
     * Reusable output buffers filled by the helper; index 1 holds the Y value.
     */
    private val offsetInWindow = intArrayOf(0, 0)
    private val consumed = intArrayOf(0, 0)
    private val childHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    init {
        overScrollMode = OVER_SCROLL_NEVER
        initScroller()
        isNestedScrollingEnabled = true
    }

    /**
     * Routes the flag to the helper, whose start and dispatch calls do nothing while nested
     * scrolling is disabled.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action

        if (action == MotionEvent.ACTION_MOVE && isBeingDragged) return true

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastMotionY = ev.y.toInt()
                activePointerId = ev.getPointerId(0)
                initVelocityTracker()
                velocityTracker?.addMovement(ev)

                scroller?.computeScrollOffset()
                // Touching down while a fling is still running counts as an immediate drag, so the
                // touch takes over the fling.
                isBeingDragged = scroller?.isFinished != true
                startNestedScroll(SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId != -1) {
                    val pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex >= 0) {
                        val y = ev.getY(pointerIndex).toInt()
                        val yDiff = Math.abs(y - lastMotionY)

                        // getNestedScrollAxes always returns SCROLL_AXIS_NONE, so only the slop
                        // test decides. With slop 8, moving from Y 100 to 110 gives yDiff 10 and
                        // starts a drag.
                        if (yDiff > touchSlop &&
                                (getNestedScrollAxes() and SCROLL_AXIS_VERTICAL) == 0) {
                            isBeingDragged = true
                            lastMotionY = y
                            ensureVelocityTracker()
                            velocityTracker?.addMovement(ev)
                            nestedYOffset = 0

                            val parent = parent
                            // Keeps ancestors from taking the rest of this gesture.
                            parent?.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> onSecondaryPointerUp(ev)

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                /*
                 * Release the drag.
                 */
                isBeingDragged = false
                activePointerId = -1
                recycleVelocityTracker()
                // springBack returns true only when the position is outside 0..scrollRange and a
                // return animation has started, so a frame is requested only then.
                if (scroller?.springBack(scrollX, scrollY, 0, 0, 0, scrollRange) == true) {
                    ViewCompat.postInvalidateOnAnimation(this)
                }
                stopNestedScroll()
            }
        }
        return isBeingDragged
    }

    /**
     * Initializes the velocity tracker.
     */
    private fun initVelocityTracker() {
        // Reuses an existing tracker by clearing it, or obtains one if none exists.
        velocityTracker?.clear() ?: run {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        ensureVelocityTracker()

        // Offsets are applied to a copy, so the event passed to super keeps its original
        // coordinates.
        val touchEvent = MotionEvent.obtain(ev)

        if (ev.action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0
        }
        touchEvent.offsetLocation(0f, nestedYOffset.toFloat())

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isBeingDragged = scroller?.isFinished != true
                if (isBeingDragged) {
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                // If being flinged and user touches, stop the fling. isFinished
                // will be false if being flinged.
                if (scroller?.isFinished == false) {
                    scroller?.abortAnimation()
                }

                // Remember where the motion event started
                lastMotionY = ev.y.toInt()
                activePointerId = ev.getPointerId(0)
                startNestedScroll(SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex >= 0) {
                    val y = ev.getY(activePointerIndex).toInt()
                    // Positive when the finger moves up: a last Y of 200 and a new Y of 190 give
                    // 10.
                    var deltaY = lastMotionY - y
                    // The parent takes its share first; if it consumes 4 of 10, then 6 remain for
                    // this view.
                    if (dispatchNestedPreScroll(0, deltaY, consumed, offsetInWindow)) {
                        deltaY -= consumed[1]
                        touchEvent.offsetLocation(0f, offsetInWindow[1].toFloat())
                        nestedYOffset += offsetInWindow[1]
                    }
                    if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                        val parent = parent
                        parent?.requestDisallowInterceptTouchEvent(true)
                        isBeingDragged = true
                        // Takes the slop away so content does not jump by it: a delta of 20 with
                        // slop 8 becomes 12, and -20 becomes -12.
                        if (deltaY > 0) {
                            deltaY -= touchSlop
                        } else {
                            deltaY += touchSlop
                        }
                    }
                    if (isBeingDragged) {
                        // Subtracts the view's shift in the window so the next delta measures only
                        // finger movement.
                        lastMotionY = y - offsetInWindow[1]
                        val oldY = scrollY

                        val scrolledDeltaY = scrollY - oldY
                        val unConsumedDeltaY = deltaY - scrolledDeltaY
                        // Offers the remaining delta to the parent as unconsumed; if the view then
                        // moves in the window, the stored Y and the offset are corrected by that
                        // shift.
                        if (dispatchNestedScroll(0, scrolledDeltaY, 0, unConsumedDeltaY, offsetInWindow)) {
                            lastMotionY -= offsetInWindow[1]
                            touchEvent.offsetLocation(0f, offsetInWindow[1].toFloat())
                            nestedYOffset += offsetInWindow[1]
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isBeingDragged) {
                    val velocityTracker = this.velocityTracker
                    // Velocity in pixels per 1000 ms, capped at the system maximum.
                    velocityTracker?.computeCurrentVelocity(1000, maximumFlingVelocity.toFloat())
                    val initialVelocity = velocityTracker?.getYVelocity(activePointerId)?.toInt() ?: 0

                    if (Math.abs(initialVelocity) > minimumFlingVelocity) {
                        // Negated because a finger moving down gives a positive velocity, while
                        // content must then scroll toward smaller scrollY.
                        fling(-initialVelocity)
                    } else {
                        if (true == scroller?.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                            ViewCompat.postInvalidateOnAnimation(this)
                        }
                    }
                }
                activePointerId = -1
                resetTouch()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isBeingDragged && childCount > 0) {
                    if (true == scroller?.springBack(scrollX, scrollY, 0, 0, 0, scrollRange)) {
                        ViewCompat.postInvalidateOnAnimation(this)
                    }
                }
                activePointerId = -1
                resetTouch()
            }
            // A new finger becomes the tracked pointer, and its Y becomes the reference.
            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                lastMotionY = ev.getY(index).toInt()
                activePointerId = ev.getPointerId(index)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                // Takes the reference Y from whichever pointer is now active.
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId)).toInt()
            }
        }
        // The tracker receives the offset copy, which is then returned to the pool.
        velocityTracker?.addMovement(touchEvent)
        touchEvent.recycle()

        // Returns what the WebView's own handling returns, so links, selection and internal
        // scrolling keep working.
        return super.onTouchEvent(ev)
    }

    /**
     * Resets the touch.
     */
    fun resetTouch() {
        // Ends the drag, frees the tracker and ends the nested scroll; it runs after UP and
        // CANCEL.
        isBeingDragged = false
        recycleVelocityTracker()
        stopNestedScroll()
    }

    /**
     * If it doesn't exist the velocityTracker it will be created.
     */
    private fun ensureVelocityTracker() {
        velocityTracker ?: run {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    private fun initScroller() {
        scroller = OverScroller(context)
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minimumFlingVelocity = configuration.scaledMinimumFlingVelocity
        maximumFlingVelocity = configuration.scaledMaximumFlingVelocity
    }

    /**
     * Reports that this view accepts no nested scroll from children, which also makes the axis
     * test in onInterceptTouchEvent always pass.
     */
    override fun getNestedScrollAxes(): Int = SCROLL_AXIS_NONE

    /**
     * These overrides pass each call to the helper, which keeps track of the current nested
     * scrolling parent.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun hasNestedScrollingParent(): Boolean = childHelper.hasNestedScrollingParent()

    override fun isNestedScrollingEnabled(): Boolean = childHelper.isNestedScrollingEnabled()

    override fun startNestedScroll(axes: Int): Boolean = childHelper.startNestedScroll(axes)

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    /**
     * Fling the scroll view
     */
    fun fling(velocityY: Int) {
        // No fling at the top with upward content motion or at the bottom with downward motion:
        // scrollY 0 with velocity -500 gives false.
        val canFling = !(scrollY <= 0 && velocityY <= 0 || scrollY >= scrollRange && velocityY >= 0)
        // The parent may take the whole fling first; otherwise it is told whether this view will
        // fling.
        if (!dispatchNestedPreFling(0f, velocityY.toFloat())) {
            dispatchNestedFling(0f, velocityY.toFloat(), canFling)
            if (canFling) {
                startFling(velocityY)
            }
        }
    }

    private fun startFling(velocityY: Int) {
        if (childCount > 0) {
            // The maximum Y is child height minus visible height, with overscroll of half the
            // visible height: height 1000 and a child of 3000 allow up to 2000 plus 500.
            val height = height - paddingBottom - paddingTop
            val bottom = getChildAt(0).height

            scroller?.fling(
                    scrollX, scrollY, 0, velocityY, 0, 0, 0,
                    Math.max(0, bottom - height), 0, height / 2
            )
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        // Reads the index of the pointer that went up from the action bits.
        val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
            // If the tracked pointer was lifted, tracking moves to another pointer, and velocity
            // history from the old pointer is dropped.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            lastMotionY = ev.getY(newPointerIndex).toInt()
            activePointerId = ev.getPointerId(newPointerIndex)
            velocityTracker?.clear()
        }
    }

    fun runJavascript(javascript: String?) {
        (context as Activity).runOnUiThread {
            javascript?.let { evaluateJavascript(it, null) }
        }
    }

    private fun recycleVelocityTracker() {
        // Returns the tracker to the pool; clearing the field makes the next gesture obtain a new
        // one.
        velocityTracker?.recycle()
        velocityTracker = null
    }
}
