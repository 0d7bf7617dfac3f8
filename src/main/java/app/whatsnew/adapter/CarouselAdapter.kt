/*
 * Binds a fixed list of carousel items to holders that wrap the item layout binding. Each bind
 * sets the width, the title, a center-cropped image and a click listener that forwards the item's
 * url.
 */
package app.whatsnew.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res2.DimenIds
import app.ui.binding2.WhatsNewItemBinding
import app.whatsnew.model.CarouselItemModel
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.loadUrl

/**
 * The "what's new" carousel: each item's image and title, wide or narrow; a tap hands the item's
 * url to onItemClick.
 */
class CarouselAdapter(
    private val items: List<CarouselItemModel>,
    private val onItemClick: (url: String) -> Unit,
) : RecyclerView.Adapter<CarouselAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: WhatsNewItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Inflating with the parent but without attaching lets the RecyclerView attach the view, while
     * still giving it the layout params whose width bind sets.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(WhatsNewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // Width is set on every bind because holders are reused, so a narrow item never keeps
            // the width a wide item left in the same holder.
            root.layoutParams.width = root.resources.getDimensionPixelSize(
                if (item.isHorizontalItem) DimenIds.carouselItemWideWidth else DimenIds.carouselItemWidth,
            )
            title.text = item.title
            image.loadUrl(item.image, ImageView.ScaleType.CENTER_CROP)
            // A null url makes the tap do nothing.
            root.setSafeOnClickListener { item.url?.let(onItemClick) }
        }
    }
}
