package net.wellavik.launcher

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds (the backend stand-in answers on other threads), for up to 15 s;
 * fails past that.
 */
fun awaitMain(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("not done in time")
}

/** What [value] gives once it gives something, waiting as [awaitMain] does with the main clock moving on 100 ms a try. */
fun <T : Any> awaitValue(value: () -> T?): T {
    var found: T? = null
    awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        found = value()
        found != null
    }
    return found!!
}

/** The first view of [type] in this view's tree (itself included) that [accept] takes. */
fun <T : View> View.find(type: Class<T>, accept: (T) -> Boolean = { true }): T? = when {
    type.isInstance(this) && accept(type.cast(this)) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, accept) }
    else -> null
}

/**
 * The row of this list that shows [text] (in one of its texts), scrolled to and laid out (the list is given a large size: the test's
 * layouts are small, and rows as tall as their list show one at a time).
 */
fun androidx.recyclerview.widget.RecyclerView.rowWith(text: String): View? = (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 2000, 4000)
    findViewHolderForAdapterPosition(position)?.itemView?.takeIf { row -> row.find(android.widget.TextView::class.java) { it.text.contains(text) } != null }
}

/** A finger down and up at this view's centre, given to [dispatch] (an activity's or a dialog's window) as a tap. */
fun View.touchCentre(dispatch: (MotionEvent) -> Boolean) {
    val at = IntArray(2).also(::getLocationInWindow)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        dispatch(MotionEvent.obtain(time, time, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
}

/**
 * A finger down at this view's centre, moved [dy] down (up when negative) in steps and lifted after a pause (no fling), given to
 * [dispatch] (an activity's window).
 */
fun View.swipe(dispatch: (MotionEvent) -> Boolean, dy: Int) {
    val at = IntArray(2).also(::getLocationInWindow)
    val (x, y) = at[0] + width / 2f to at[1] + height / 2f
    val down = SystemClock.uptimeMillis()
    val move = { time: Long, action: Int, by: Float -> dispatch(MotionEvent.obtain(down, time, action, x, y + by, 0)) }
    move(down, MotionEvent.ACTION_DOWN, 0f)
    (1..10).forEach { move(down + it * 20L, MotionEvent.ACTION_MOVE, dy * it / 10f) }
    move(down + 1200, MotionEvent.ACTION_MOVE, dy.toFloat())
    move(down + 1200, MotionEvent.ACTION_UP, dy.toFloat())
    shadowOf(Looper.getMainLooper()).idle()
}
