/*
 * Binds a WeddingDetails item into a row with an icon, two-line text and a clickable title.
 * Setting iconUrl loads the image, and setting onClick wires the title's click listener.
 */
package ui.recycler

import android.text.SpannableStringBuilder

import androidx.core.text.bold
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding3.LinkTextImageBinding

import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

import elnoria.WeddingDetails

class InfoItemViewHolder(val viewBinding: LinkTextImageBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    var iconUrl: String? = null
        set(value) {
            viewBinding.icon.loadUrl(value)
            field = value
        }

    var title: CharSequence
        inline get() = viewBinding.title.text
        inline set(value) { viewBinding.title.text = value }

    var subtitle: CharSequence
        inline get() = viewBinding.link.text
        inline set(value) { viewBinding.link.text = value }

    /**
     * Only the title view is clickable; each assignment replaces its listener, and a null value
     * leaves a listener that does nothing.
     */
    var onClick: (() -> Unit)? = null
        set(value) {
            viewBinding.title.setSafeOnClickListener { value?.invoke() }
            field = value
        }

    fun bind(item: WeddingDetails) {
        // The link view gets the title and, on the next line, the description in bold; the title
        // view shows the button text, or empty text when it is null.
        val fullTitle = SpannableStringBuilder().append(item.title).apply {
            append('\n')
        }.bold {
            append(item.description)
        }
        subtitle = fullTitle
        // A null icon URL clears whatever icon a recycled holder last loaded.
        iconUrl = item.imageUrl
        title = item.buttonText.orEmpty()
    }
}
