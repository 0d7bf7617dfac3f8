/*
 * RecyclerView holder for an offer with texts, an image and a checkbox, reporting toggles to the
 * listener set by setOnCheckedChange. Binding is an Offer extension declared inside the holder, so
 * callers need the holder in scope.
 */
package offers.holder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.CheckboxItemBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer

class OfferViewHolder(private val binding: CheckboxItemBinding) : RecyclerView.ViewHolder(binding.root) {

    // region Listeners
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    fun setOnCheckedChange(listener: ((Boolean) -> Unit)?) {
        onCheckedChange = listener
    }
    // endregion

    // region Bindable properties
    private var title: String? = null
        set(value) {
            // The holder's title goes to the subtitle view, and its description to the title view.
            binding.subtitle.text = value
            field = value
        }

    private var description: String? = null
        set(value) {
            binding.title.text = value
            field = value
        }

    private var imageUrl: String? = null
        set(value) {
            // A null URL leaves whatever image the view already shows.
            value?.let {
                binding.image.loadUrl(it)
            }
            field = value
        }

    private var checked: Boolean = false
        set(value) {
            binding.checkBox.isChecked = value
            field = value
        }
    // endregion

    // region Binding
    fun Offer.bind() {
        this@OfferViewHolder.title = title
        this@OfferViewHolder.description = description
        imageUrl = image
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            applyChecked(isChecked)
            // Setting isChecked to the value it already has fires no change event, so applyChecked
            // does not loop back here.
            onCheckedChange?.invoke(isChecked)
        }
    }

    fun Offer.applyChecked(isChecked: Boolean) {
        checked = isChecked
        this@OfferViewHolder.checked = checked
    }
    // endregion
}
