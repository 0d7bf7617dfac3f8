/*
 * Shows a NavCard's items as a spaced, nested list inside a skeleton-capable card holder, and
 * forwards clicks on those items to the listener given to setItemClickListener.
 */
package overview

import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.tasks.adapter.TaskListAdapter
import app.ui.binding3.RecyclerFrameBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import quanelix.ItemKind
import quanelix.ListItem
import quanelix.NavCard

class NavigationSectionViewHolder(
    private val viewBinding: RecyclerFrameBinding,
) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.list,
    viewBinding.root.resources.getDimensionPixelOffset(R.dimen.cornerRadius)
) {

    /**
     * Lazy, but the init block reads it, so it is created together with the holder.
     */
    private val adapter by lazy { TaskListAdapter() }

    private var items: List<ListItem> = mutableListOf()

    init {
        viewBinding.list.setupList(adapter)
    }

    fun setItems(value: List<ListItem>) {
        items = value
        // The adapter's contents are replaced and every row is redrawn.
        adapter.replaceItems(items)
        adapter.notifyDataSetChanged()
    }

    fun setItemClickListener(value: ((url: String, navIcon: ItemKind) -> Unit)?) {
        adapter.onItemClick = value
    }

    fun NavCard.bindSection() {
        // The label picks the NavCard's items rather than this holder's own items field.
        setItems(this@bindSection.items)
    }

    fun RecyclerView.setupList(adapter: TaskListAdapter) {
        setAdapter(adapter)
        addSpaceBetweenItems(context.resources.getDimensionPixelSize(R.dimen.spaceBetweenNavCards))
    }
}
