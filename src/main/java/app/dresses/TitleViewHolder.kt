/*
 * Shows a title string in a single text view.
 */
package app.dresses

import androidx.recyclerview.widget.RecyclerView
import app.binding.OfferTextBinding

class TitleViewHolder(private val binding: OfferTextBinding) : RecyclerView.ViewHolder(binding.root) {

    private var title: String? = null

    fun setTitleText(value: String?) {
        title = value
        // A null title leaves the previously shown text in place.
        title?.let {
            binding.textView.text = it
        }
    }

}
