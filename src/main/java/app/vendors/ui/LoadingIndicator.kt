/*
 * Tints a progress bar and shows its row only while the presenter reports no banner. Any exception
 * raised along the way is printed and swallowed, so binding the row never fails because of it.
 */
package app.vendors.ui

import android.view.View
import android.widget.ProgressBar
import providers.ui.VendorsView
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.visibleOrGone
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.resources.ColorResIds
import res.ResourceIds

class LoadingIndicator(val itemView: View) {

    var progressBar: ProgressBar = itemView.findViewById(ResourceIds.progressBar)

    fun applyPresenterState(presenter: VendorsView) {
        runCatching {
            // SRC_IN keeps the drawable's shape but paints it entirely in the tint color.
            progressBar.indeterminateDrawable.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(itemView.context.color(ColorResIds.progressTint), BlendModeCompat.SRC_IN)
            )

            // The row is hidden once a banner exists.
            itemView.visibleOrGone(!presenter.hasBanner())
        }.onFailure {
            it.printStackTrace()
        }
    }

}
