/*
 * Extends WebView so that vertical drags and flings inside it also take part in nested scrolling
 * with an enclosing parent. Touch events go first through onInterceptTouchEvent, then
 * onTouchEvent, which passes the movement to the parent before and after the drag through the
 * pre-scroll and scroll dispatches. onTouchEvent always hands the original event to WebView's own
 * handler, so the page still scrolls itself. Both touch methods share the drag flag, the last
 * touch Y, the active pointer id, the velocity tracker and the scroller. Each gesture opens a
 * nested scroll on ACTION_DOWN and closes it on UP or CANCEL.
 */
package net.wellavik.launcher.helpers;

import android.content.Context;
import android.os.Build;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * A WebView implementation that provides nested scroll functionality for views
 * hosting a WebView. This view will pass on all nested scroll events as well as
 * events relating to drag events on the WebView if the WebView does not need to
 * process the event itself.
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild, NestedScrollingParent {
    /**
     * Reused output array that the nested-scroll helper fills with how far this view moved in its
     * window; index 1 holds the Y shift.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Reused output array that the parent fills with the part of a pre-scroll it consumed; index 1
     * holds the Y amount.
     */
    private final int[] scrollConsumed = new int[2];
    private boolean isBeingDragged = false;
    private int lastTouchY;
    /**
     * Sum of the Y shifts reported by the parent since the last ACTION_DOWN, added to tracker
     * events so velocity ignores this view's own movement.
     */
    private int nestedOffsetY;
    private ScrollerCompat overScroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    /**
     * Id of the pointer that drives the drag; -1 means no pointer is tracked.
     */
    private int activePointerId = -1;
    private NestedScrollingChildHelper nestedScrollingHelper;

    public NestedScrollWebView(final Context context) {
        this(context, null);
    }

    public NestedScrollWebView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * Turns off overscroll glow, reads touch slop and fling limits already scaled for screen
     * density, and enables nested scrolling through the helper, which must exist before
     * setNestedScrollingEnabled is called.
     */
    public NestedScrollWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
        overScroller = ScrollerCompat.create(getContext(), null);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        final int action = event.getAction();
        // Fast path: once a drag has been claimed, every further move is intercepted without
        // running the switch.
        if ((action == MotionEvent.ACTION_MOVE) && (isBeingDragged)) return true;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final int y = (int) event.getY();
                lastTouchY = y;
                activePointerId = event.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);
                // Advances the scroller first, so isFinished reflects a fling that is still
                // running; a touch during a fling counts as a drag that catches it.
                overScroller.computeScrollOffset();
                isBeingDragged = !overScroller.isFinished();
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId != -1) {
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    if (pointerIndex == -1) {
                        Log.e("NestedWebView", "Invalid pointerId=" + activePointerId
                                + " in onInterceptTouchEvent");
                        break;
                    }
                    final int y = (int) event.getY(pointerIndex);
                    final int yDiff = Math.abs(y - lastTouchY);
                    // Because getNestedScrollAxes always returns 0, the axes test always passes,
                    // so only the slop decides; with a touch slop of 8, a 10px move claims the
                    // drag and a 6px move does not.
                    if (yDiff > touchSlop && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                        isBeingDragged = true;
                        lastTouchY = y;
                        initVelocityTracker();
                        velocityTracker.addMovement(event);
                        nestedOffsetY = 0;
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            // Stops ancestors from stealing the rest of this gesture once the drag
                            // is claimed here.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                activePointerId = -1;
                recycleVelocityTracker();
                // The scroller springs back within the scroll range; when it moves, an animation
                // frame is requested so the scroller can run.
                if (overScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                stopNestedScroll();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
        }
        // Returning true takes the stream away from child views and sends later events to
        // onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The tracker can be null here after UP or CANCEL recycled it, so it is created again
        // before use.
        initVelocityTracker();
        // Copy of the event that is only fed to the velocity tracker, shifted by nestedOffsetY; it
        // is recycled at the end of this method.
        final MotionEvent vtev = MotionEvent.obtain(event);
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        vtev.offsetLocation(0, nestedOffsetY);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                isBeingDragged = !overScroller.isFinished();
                if (isBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // A touch during a fling stops it at once, so the page halts under the finger.
                if (!overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
                final int y = (int) event.getY();
                lastTouchY = y;
                activePointerId = event.getPointerId(0);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    Log.e("NestedWebView", "Invalid pointerId=" + activePointerId + " in onTouchEvent");
                    break;
                }
                final int y = (int) event.getY(activePointerIndex);
                int deltaY = lastTouchY - y;
                // The parent may scroll first; its consumed Y is removed from deltaY, and the
                // view's shift in the window is added to the tracker copy and to nestedOffsetY.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The first move past the slop claims the drag and removes the slop from deltaY so
                // content does not jump; with slop 8 and deltaY 20, only 12 is used.
                if (!isBeingDragged && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }
                if (isBeingDragged) {
                    // Subtracting the window shift keeps the next delta relative to the content,
                    // not to the screen.
                    lastTouchY = y - scrollOffset[1];
                    final int scrollY = getScrollY();
                    // the WebView scrolls itself in super.onTouchEvent, so the delta is passed on as unconsumed
                    final int scrolledDeltaY = getScrollY() - scrollY;
                    final int unconsumedY = deltaY - scrolledDeltaY;

                    // The remaining Y goes to the parent as unconsumed, letting it scroll, for
                    // example to collapse or expand a header.
                    if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollOffset)) {
                        lastTouchY -= scrollOffset[1];
                        vtev.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                // Reads the new active pointer picked by onSecondaryPointerUp, so the next delta
                // starts from that finger.
                lastTouchY = (int) event.getY(event.findPointerIndex(activePointerId));
                break;
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    final int initialVelocity = (int) VelocityTrackerCompat.getYVelocity(velocityTracker, activePointerId);
                    if ((Math.abs(initialVelocity) > minimumFlingVelocity)) {
                        // Negated because a finger moving up gives negative velocity while the
                        // content must scroll down; for example, -2000 becomes 2000.
                        final int velocityY = -initialVelocity;
                        final int scrollY = getScrollY();
                        // No fling at the top when moving up or at the bottom when moving down;
                        // with scrollY 0 and velocityY -500, canFling is false.
                        final boolean canFling = !(scrollY <= 0 && velocityY <= 0
                                || scrollY >= getScrollRange() && velocityY >= 0);
                        // The parent may take the whole fling first; only when it declines is the
                        // fling reported and possibly run here.
                        if (!dispatchNestedPreFling(0, velocityY)) {
                            dispatchNestedFling(0, velocityY, canFling);
                            if (canFling && getChildCount() > 0) {
                                // The fling runs over the scrollable extent (child height minus
                                // padded viewport, never below 0), overscrolling by half the
                                // viewport height.
                                final int viewportHeight = getHeight() - getPaddingBottom() - getPaddingTop();
                                final int childHeight = getChildAt(0).getHeight();
                                overScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0,
                                        Math.max(0, childHeight - viewportHeight), 0, viewportHeight / 2);
                                ViewCompat.postInvalidateOnAnimation(this);
                            }
                        }
                    } else {
                        // A slow release springs the scroll position back into range instead of
                        // flinging.
                        if (overScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                            ViewCompat.postInvalidateOnAnimation(this);
                        }
                    }
                }
                activePointerId = -1;
                endTouchDrag();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged && getChildCount() > 0) {
                    if (overScroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getScrollRange())) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                activePointerId = -1;
                endTouchDrag();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(event);
                final int y = (int) event.getY(index);
                lastTouchY = y;
                // A finger added later takes over the drag, and its Y becomes the base for the
                // next delta.
                activePointerId = event.getPointerId(index);
                break;
            }
        }

        if (velocityTracker != null) {
            // Feeds the shifted copy, not the original event, so velocity is measured in content
            // coordinates.
            velocityTracker.addMovement(vtev);
        }
        vtev.recycle();
        // WebView still gets the unshifted event and scrolls the page itself, whatever the
        // nested-scroll code above did.
        return super.onTouchEvent(event);

    }

    /**
     * Returns computeVerticalScrollRange as is; it bounds springBack and the canFling test.
     */
    public int getScrollRange() {
        final int scrollRange;
        scrollRange = computeVerticalScrollRange();
        return scrollRange;
    }

    /**
     * Shared end of a gesture for UP and CANCEL: clears the drag, releases the tracker and closes
     * the nested scroll.
     */
    private void endTouchDrag() {
        isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    /**
     * Gets the index of the lifting pointer from the action bits; if it was the active one, the
     * other of the first two pointers takes over, and old velocity samples are cleared so they
     * don't skew a fling.
     */
    private void onSecondaryPointerUp(final MotionEvent event) {
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == activePointerId) {
            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            lastTouchY = (int) event.getY(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Lazily obtains a pooled tracker; one that already exists is kept along with its samples.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the system pool and nulls the field, so the next gesture obtains a
     * fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The NestedScrollingChild methods from here on just forward to the helper, which finds the
     * nested-scrolling parent and keeps its state.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        final boolean nestedScrollingEnabled;
        nestedScrollingEnabled = nestedScrollingHelper.isNestedScrollingEnabled();
        return nestedScrollingEnabled;
    }

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed, final int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    // NestedScrollingParent

    @Override
    public int getNestedScrollAxes() {
        // Always 0, so this view never reports nested scrolling as a parent; onInterceptTouchEvent
        // depends on this value.
        return 0;
    }


    /**
     * Runs script without a result callback: evaluateJavascript on API 19 and newer, otherwise a
     * javascript: URL passed to loadUrl.
     */
    public final void executeJavascript(final String javascript){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(javascript, null);
        } else{
            loadUrl("javascript:" + javascript);
        }
    }
}
