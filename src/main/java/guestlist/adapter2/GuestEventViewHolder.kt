/*
 * Binds one guest event card: each setter stores its value and writes it to the matching view, and
 * the title also sets the content description.
 */
package guestlist.adapter2

import androidx.recyclerview.widget.RecyclerView

import app.binding4.CardEmojiTextBinding
import app.resources3.StringRes

import com.bravatec.android.lib.design_system.extension.loadUrl

class GuestEventViewHolder(private val binding: CardEmojiTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setIconUrl(value: String?) {
        iconUrl = value
        // A null URL loads nothing, so a recycled view keeps its previous image.
        if (value != null) binding.imageView.loadUrl(value)
    }

    fun setSubtitle(value: String?) {
        subtitle = value
        binding.textView.text = value
    }

    fun setTitle(value: String?) {
        title = value
        binding.emojiText.apply {
            text = value
            // Reads the title stored just above; for a null title the template writes the text
            // "null" before the suffix.
            contentDescription = "$title ${resources.getString(StringRes.titleDescriptionSuffix)}"
        }
    }

    private var title: String? = null

    private var subtitle: String? = null

    private var iconUrl: String? = null
}
