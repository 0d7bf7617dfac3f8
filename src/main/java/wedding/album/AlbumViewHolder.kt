/*
 * Shows one album image and passes taps on it to an action that can be swapped. Setting imageUrl
 * loads the image, and bindCard in the album package sets both the url and the action for each
 * card.
 */
package wedding.album

import androidx.recyclerview.widget.RecyclerView
import app.binding.LogoLayoutBinding
import com.bravatec.android.lib.design_system.extension.loadUrl

internal class AlbumViewHolder(private val viewBinding: LogoLayoutBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    // Properties
    var onClickAction: (() -> Unit)? = null

    // Lifecycle
    init {
        viewBinding.logoImage.apply {
            setOnClickListener {
                // The listener reads onClickAction only when a tap happens, so a recycled holder
                // that is given a new action uses it without needing a new listener.
                onClickAction?.invoke()
            }
        }
    }

    // Internal Logic
    var imageUrl: String? = null
        set(value) {
            field = value
            // A null url leaves whatever image was loaded before, because loadUrl is not called.
            value?.also {
                viewBinding.logoImage.loadUrl(it)
            }
        }
}
