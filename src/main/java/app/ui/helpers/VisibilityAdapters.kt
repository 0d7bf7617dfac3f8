/*
 * Maps a boolean to GONE when true and VISIBLE otherwise, never INVISIBLE.
 */
package app.ui.helpers

import android.view.View

object VisibilityAdapters {
    @JvmStatic
    fun setViewGone(view: View, beGone: Boolean) {
        view.visibility = if (beGone) View.GONE else View.VISIBLE
    }
}
