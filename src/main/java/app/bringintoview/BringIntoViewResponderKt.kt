/*
 * Forwards bring-into-view requests to View.requestRectangleOnScreen. The handler gets a View
 * through its owner, shifts the child's local rectangle by an offset computed from the child's
 * coordinates, and sends it with immediate set to false. A null rectangle sends nothing.
 */
package app.bringintoview

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import app.bringintoview.c_2
import w2.t_2
import y2.h_2
import y2.i_2
import z2.e1_2

/**
 * toInt truncates toward zero, so a left edge of 10.7 becomes 10.
 */
private fun Rect.toAndroidRect(): android.graphics.Rect = android.graphics.Rect(
    left.toInt(),
    top.toInt(),
    right.toInt(),
    bottom.toInt(),
)

/**
 * Creates a handler that asks the hosting [View] to scroll the requested rectangle on screen.
 */
fun createBringIntoViewHandler(owner: h_2): c_2 = object : c_2 {
    override suspend fun bringChildIntoView(
        childCoordinates: LayoutCoordinates,
        localRect: () -> Rect?,
    ) {
        val view: View = i_2.a(owner, e1_2.k())
        val childOffset = t_2.e(childCoordinates)
        val selfRect = localRect()
        val result = selfRect?.translate(childOffset)
        result?.let { view.requestRectangleOnScreen(it.toAndroidRect(), false) }
    }
}
