/*
 * Feeds a RecyclerView from a FavouritesView presenter, which supplies the item count and each
 * favourite. Every row is inflated from one layout, and FavouriteItemBinder decides by position
 * whether the row shows as a header, a content card or a footer. Taps on content rows are sent
 * back to the presenter's openUrl.
 */
package favourites.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup
import providers.ui.FavouritesView
import app.res.LayoutIds

class FavouriteAdapter(val presenter: FavouritesView?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(LayoutIds.favouriteItem, viewGroup,
                false)
        return FavouriteViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) =
            when (viewHolder) {
                is FavouriteViewHolder -> viewHolder.bind(position)
                else -> {}
            }

    override fun getItemCount(): Int {
        // A null presenter gives an empty list, so getItem is never called for any position.
        return presenter?.getCount() ?: 0
    }

    private fun getItem(position: Int): FavouriteGroup.Favourite? {
        return presenter?.getFavourite(position)
    }

    inner class FavouriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
        private val binder = FavouriteItemBinder(itemView)
        /**
         * Stays null until bind runs, so a tap before the first bind does nothing.
         */
        private var boundPosition: Int? = null

        override fun onClick(v: View) {
            boundPosition?.let { pos ->
                // Only content items react; the first is the section header and the last the footer
                if (pos in 1..(itemCount - 2)) {
                    presenter?.openUrl(getItem(pos)?.url)
                }
            }
        }

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(position: Int) {
            boundPosition = position

            val item = getItem(position)
            // itemCount is passed so the binder can tell which position is the footer.
            binder.bind(item, position, itemCount, presenter)
        }
    }
}
