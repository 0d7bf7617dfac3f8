/*
 * Holds one image view and loads the given URL into it, or clears the drawable when the URL is
 * null, so a recycled holder does not keep a stale image.
 */
package app.dresses

import androidx.recyclerview.widget.RecyclerView
import app.binding.OfferImageBinding
import com.bravatec.android.lib.design_system.extension.loadUrl

class DressImageViewHolder(private val binding: OfferImageBinding) : RecyclerView.ViewHolder(binding.root) {

    private var imageUrl: String? = null

    /**
     * A null URL clears the previously loaded image.
     */
    fun setImageUrl(value: String?) {
        imageUrl = value
        imageUrl?.let {
            binding.imageView.loadUrl(it)
        } ?: binding.imageView.setImageDrawable(null)
    }
}
