/*
 * Feeds a RecyclerView from a list of Article items that the adapter owns. Each row is inflated
 * from ArticleItemBinding, filled by bindArticle, and wired so that a tap reports its article
 * through onItemClick. setItems swaps the whole list and redraws every row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import net.wellavik.planner.multi.checklist.presentation.commons.models.Article
import viewholders.ArticleViewHolder
import viewholders.bindArticle
import databinding.ArticleItemBinding

class ArticleAdapter(private val items: MutableList<Article> = mutableListOf()) :
    RecyclerView.Adapter<ArticleViewHolder>() {
    var onItemClick: ((Article) -> Unit)? = null
    /**
     * Created from the first parent's context in onCreateViewHolder, then reused for every later
     * row.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        items[position].let { currentItem ->
            holder.bindArticle(currentItem)
            // The lambda captures the article at this position and reads onItemClick only when
            // tapped, so a callback set after binding still works; while it is null, a tap calls
            // nothing.
            holder.itemView.addAnimationWhenTapWithAction { onItemClick?.invoke(currentItem) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        if (this::layoutInflater.isInitialized.not()) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        // Passing false leaves attaching the row to the RecyclerView itself.
        return ArticleViewHolder(ArticleItemBinding.inflate(layoutInflater, parent, false))
    }

    fun setItems(items: List<Article>) {
        this.items.clear()
        this.items.addAll(items)
        // Any change to the list redraws every row.
        notifyDataSetChanged()
    }
}
