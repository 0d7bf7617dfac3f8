/*
 * Feeds a list of album items into a RecyclerView. Each row is an AlbumViewHolder showing the
 * item's image. A tap on the image, or the animated tap on the row, reports the item's url through
 * onItemClick. Callers replace the data with updateItems. The inflater is made lazily from the
 * first parent's context and reused for every later row.
 */
package wedding.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LogoLayoutBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import app.bravarex.model.GuestAppAlbumItem

/**
 * Because this is a data class, equals and hashCode depend on the items list.
 */
internal data class GuestAppAlbumAdapter(
    private val items: MutableList<GuestAppAlbumItem> = mutableListOf()
) : RecyclerView.Adapter<AlbumViewHolder>() {

    /**
     * Set by the first onCreateViewHolder call and reused after that; reading it before then
     * throws.
     */
    lateinit var layoutInflater: LayoutInflater

    /**
     * While this is null, taps on items do nothing.
     */
    var onItemClick: ((String) -> Unit)? = null

    // Lifecycle
    override fun getItemCount() = items.count()

    /**
     * There are two click paths per item, the image and the animated tap on the rest of the item
     * view. Both send the item's url.
     */
    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        items[position].apply {
            holder.bindCard(
                card = this
            ) {
                onItemClick?.invoke(this.url)
            }
            // Set again on every bind, with the item from that bind captured, so the row reports
            // the url of the item it is showing now.
            holder.itemView.addAnimationWhenTapWithAction {
                onItemClick?.invoke(this.url)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder = AlbumViewHolder(
        viewBinding = LogoLayoutBinding.inflate(
            if (!this::layoutInflater.isInitialized) {
                layoutInflater = LayoutInflater.from(parent.context)
                layoutInflater
            } else {
                layoutInflater
            }
        )
    )

    // Business Logic
    fun updateItems(items: List<GuestAppAlbumItem>) {
        // The adapter keeps its own list: it is cleared, then the given items are copied in. This
        // sends no change notification, so the caller must refresh the RecyclerView after calling
        // it.
        this.items.apply {
            clear()
            addAll(items)
        }
    }
}
