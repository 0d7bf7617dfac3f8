/*
 * Shows one image per list row: setting imageUrl loads it into the bound image view, bindItem sets
 * it with a DressItem receiver, and setOnClick adds a tap animation before running the action.
 */
package section.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ImageItemBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.design_system.extension.loadUrl
import app.dressesmodel.DressItem

class ImageItemViewHolder(viewBinding: ImageItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    val binding: ImageItemBinding = viewBinding

    private var onClick: (() -> Unit)? = null

    var imageUrl: String? = null
        set(value) {
            // A null URL clears only the stored value; the view keeps the image it last loaded.
            value?.let { binding.image.loadUrl(value) }
            field = value
        }

    fun DressItem.bindItem() {
        this@ImageItemViewHolder.imageUrl = imageUrl
    }

    fun setOnClick(clickAction: (() -> Unit)?) {
        binding.root.addAnimationWhenTapWithAction {
            clickAction?.invoke()
        }
        onClick = clickAction
    }
}
