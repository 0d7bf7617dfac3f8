/*
 * Writes one item into a progress card: the bar's value and maximum, the count as label text, the
 * title, and a tint.
 */
package app.analytics.adapter

import android.graphics.drawable.LayerDrawable
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ProgressCardBinding
import app.res.ColorIds
import com.bravatec.android.lib.android.extensions.color

class GenderInfoViewHolder(private val binding: ProgressCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var color: Int? = null

    /**
     * Tints only the progress layer of a LayerDrawable. A null colour falls back to the default
     * progress colour, and a drawable of any other type stays untinted.
     */
    fun setColor(value: Int?) {
        color = value
        (binding.progress.progressDrawable as? LayerDrawable)?.findDrawableByLayerId(android.R.id.progress)?.setTint(value ?: binding.root.context.color(ColorIds.defaultProgress))
    }

    fun setProgress(value: Int) {
        binding.progress.progress = value
        binding.label.text = value.toString()
    }

    fun setMax(value: Int) {
        binding.progress.max = value
    }

    fun setTitle(value: String?) {
        binding.emojiLabel.text = value
    }
}
