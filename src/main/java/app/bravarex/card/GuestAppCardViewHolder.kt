/*
 * Holds a guest app card row with two alternative layouts, an empty one and an album one, that get
 * the same title, subtitle, button and image values through property setters. setEmptyVisible
 * picks which layout is shown. Album content goes in through setAlbumItems followed by
 * refreshAlbum. cardAction feeds the error-state view, and state is pushed to the root view.
 */
package app.bravarex.card

import androidx.recyclerview.widget.RecyclerView
import app.binding.BravaRexContentBinding
import app.bravarex.model.GuestAppAlbumItem
import app.homescreen.CardState
import com.bravatec.android.lib.android.extensions.visibleOrGone

/**
 * Guests app card holder that shows either the empty layout or the album layout.
 */
class GuestAppCardViewHolder(
    val binding: BravaRexContentBinding,
    val installTrackingEvent: String,
    val isRetina: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each text and action setter writes to both layouts, so switching layouts shows the same
     * values.
     */
    var title: String? = null
        set(value) {
            field = value
            binding.bravaRexEmpty.title = value
            binding.bravaRexAlbum.title = title
        }
    var subtitle: String? = null
        set(value) {
            field = value
            binding.bravaRexEmpty.subtitle = value
            binding.bravaRexAlbum.subtitle = subtitle
        }
    var buttonTitle: String? = null
        set(value) {
            field = value
            binding.bravaRexEmpty.buttonTitle = value
            binding.bravaRexAlbum.buttonTitle = buttonTitle
        }
    var buttonAction: (() -> Unit)? = null
        set(value) {
            field = value
            binding.bravaRexEmpty.buttonAction = value
            binding.bravaRexAlbum.buttonAction = buttonAction
        }
    var imageUrl: String? = null
        set(value) {
            field = value
            // A null URL is stored but leaves both layouts' current images unchanged.
            value ?: return
            binding.bravaRexEmpty.loadBackgroundImage(value)
            binding.bravaRexAlbum.setImageUrl(value)
        }
    var cardAction: (() -> Unit)? = null
        set(value) {
            field = value
            binding.stateError.action = value
        }
    var albumItemClickListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            binding.bravaRexAlbum.adapter.onItemClick = value
        }
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            binding.root.state = value
        }
    /**
     * Changed only through setEmptyVisible, which keeps it in step with the layouts' visibility.
     */
    var showEmpty: Boolean = true
        private set

    fun setEmptyVisible(shouldShow: Boolean) {
        this.showEmpty = shouldShow
        // The two layouts get opposite visibility; for example, true shows the empty layout and
        // hides the album.
        binding.bravaRexEmpty.visibleOrGone(showEmpty)
        binding.bravaRexAlbum.visibleOrGone(!showEmpty)
    }

    fun refreshAlbum() {
        binding.bravaRexAlbum.refreshAlbum()
    }

    fun setAlbumItems(albumItems: List<GuestAppAlbumItem>) {
        binding.bravaRexAlbum.set(albumItems)
    }
}
