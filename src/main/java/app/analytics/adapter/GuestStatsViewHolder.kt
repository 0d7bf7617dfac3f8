package app.analytics.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTwoTextBinding
import app.resources.PluralIds
import com.bravatec.android.lib.design_system.extension.loadUrl

/**
 * Binds one guest statistic row: a pluralised count, a title and an icon loaded from a URL.
 */
class GuestStatsViewHolder(private val binding: ImageTwoTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var count: Int? = null
    private var iconUrl: String? = null

    fun setCount(value: Int?) {
        count = value
        // A null count clears the text rather than leaving the previous row's value on a recycled
        // view.
        binding.firstText.text = value?.let { itemView.context.resources.getQuantityString(PluralIds.countLabel, it, it) }.orEmpty()
    }

    fun setIconUrl(value: String?) {
        iconUrl = value
        // A null URL clears the icon, so a recycled holder keeps no image of the previous row.
        value?.let { binding.image.loadUrl(it) } ?: binding.image.setImageDrawable(null)
    }

    fun setTitle(value: String?) {
        binding.secondText.text = value
    }
}
