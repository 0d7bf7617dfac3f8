/*
 * Holds one image card in a RecyclerView. bind copies the item's imageUrl, and the setter loads an
 * image only for a non-null URL. Setting onTapAction attaches a tap animation that runs the given
 * action.
 */
package app.home.cards3

import androidx.recyclerview.widget.RecyclerView
import app.home.models.CardItemModel
import app.ui.binding3.ImageCardBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.design_system.extension.loadUrl

class ImageCardViewHolder(
    private val binding: ImageCardBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: CardItemModel) {
        imageUrl = item.imageUrl
    }

    var imageUrl: String? = null
        set(value) {
            field = value

            if (value != null) {
                binding.image.loadUrl(value)
            }
        }

    var onTapAction: (() -> Unit)? = null
        set(action) {
            field = action

            binding.root.addAnimationWhenTapWithAction { action?.invoke() }
        }
}
