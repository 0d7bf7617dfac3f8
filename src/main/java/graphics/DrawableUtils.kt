/*
 * Private helpers: a Drawable's intrinsic size, with a fallback when either dimension is negative,
 * and a lazily created main-thread Handler.
 */
package graphics

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import i2.l_2
import i2.m_2

private val Drawable.intrinsicSize: l_2
    get() =
        if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            m_2.a(intrinsicWidth, intrinsicHeight)
        } else {
            l_2.b.a()
        }

private val mainHandler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
}
