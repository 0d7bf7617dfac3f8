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
        // A null URL leaves the icon untouched, so a recycled holder can keep the previous row's
        // image.
        value?.let { binding.image.loadUrl(it) }
    }

    fun setTitle(value: String?) {
        binding.secondText.text = value
    }
}
