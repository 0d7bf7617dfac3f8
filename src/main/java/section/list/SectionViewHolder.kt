/*
 * Drives one section row: a titled header above a nested list of DressItem entries, shown through
 * a MenuItemAdapter that init wires up once with spacing between items. bindSection fills the
 * caption, title and items from a DressCard receiver. setItems refreshes the adapter and returns
 * the list to its start. Click handlers go to the title view and to the adapter.
 */
package section.list

import menu.list.adapter.MenuItemAdapter as DressItemAdapter
import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding3.SectionBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import app.dressesmodel.DressCard
import app.dressesmodel.DressItem

class SectionViewHolder(viewBinding: SectionBinding) :
    SkeletonViewHolder(
        viewBinding.root,
        viewBinding.content,
        viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.sectionContentOffset)
    ) {
    val binding: SectionBinding = viewBinding

    val adapter = DressItemAdapter()

    private var items: List<DressItem> = listOf()

    init {
        viewBinding.recyclerView.apply {
            adapter = this@SectionViewHolder.adapter
            addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(DrawableIds.itemSpacing))
        }
        // Copies the title text as inflated; the title setter below does not update
        // contentDescription.
        viewBinding.title.contentDescription = title
        setCaption(viewBinding.root.context.getString(StringIds.sectionCaption))
    }

    private var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    fun setItems(value: List<DressItem>) {
        adapter.apply {
            setItems(value)
            notifyDataSetChanged()
        }
        // Without this, a recycled holder would keep the scroll offset of the section it showed
        // before.
        binding.recyclerView.scrollToPosition(0)
        items = value
    }

    fun setOnTitleClick(clickAction: (() -> Unit)?) {
        binding.title.addAnimationWhenTapWithAction(clickAction)
    }

    fun setOnItemClick(clickAction: ((String?) -> Unit)?) {
        adapter.onItemClick = clickAction
    }

    fun DressCard.bindSection() {
        this@SectionViewHolder.setCaption(title)
        // The count is only appended to the label when it is positive
        val formattedTitle = count.takeIf { it > 0 }?.let { "$label ($it)" } ?: label
        this@SectionViewHolder.title = formattedTitle
        this@SectionViewHolder.setItems(items)
    }
}
