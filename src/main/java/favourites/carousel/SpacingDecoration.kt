/*
 * Sets horizontal offsets for carousel rows: none for the first and last positions, and
 * alternating half and full gaps for content positions.
 */
package favourites.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val spacing: Int, private val itemCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildLayoutPosition(view)

        outRect.top = 0
        outRect.bottom = 0

        // itemCount is fixed when the decoration is built, so if the adapter's count changes, the
        // footer position no longer matches.
        if (pos == 0 || pos == (itemCount - 1)) {
            outRect.left = 0
            outRect.right = 0
        } else {
            // For example, with spacing 24, odd positions get 24 left and 12 right, and even
            // positions get 12 and 24, so neighbours are 24 apart.
            if (pos % 2 == 1) {
                outRect.left = spacing
                outRect.right = spacing / 2
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing
            }
        }
    }
}
