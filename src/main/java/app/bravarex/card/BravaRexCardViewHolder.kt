package app.bravarex.card

import androidx.recyclerview.widget.RecyclerView
import app.binding.BravaRexContentBinding
import app.bravarex.model.BravaRexAlbumItem
import app.homescreen.CardState
import com.bravatec.android.lib.android.extensions.visibleOrGone

/**
 * Guests app card holder that shows either the empty layout or the album layout.
 */
class BravaRexCardViewHolder(
    val binding: BravaRexContentBinding,
    val installTrackingEvent: String,
    val isRetina: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    var title: String? = null
        set(value) {
            field = value
            binding.layoutEmpty.title = value
            // Both the empty layout and the album layout get the same text, so switching
            // visibility needs no rebinding.
            binding.layoutAlbum.title = title
        }
    var subtitle: String? = null
        set(value) {
            field = value
            binding.layoutEmpty.subtitle = value
            binding.layoutAlbum.subtitle = subtitle
        }
    var buttonTitle: String? = null
        set(value) {
            field = value
            binding.layoutEmpty.buttonTitle = value
            binding.layoutAlbum.buttonTitle = buttonTitle
        }
    var buttonAction: (() -> Unit)? = null
        set(value) {
            field = value
            binding.layoutEmpty.buttonAction = value
            binding.layoutAlbum.buttonAction = buttonAction
        }
    var imageUrl: String? = null
        set(value) {
            field = value
            // A null URL leaves both layouts showing the image they already had.
            value ?: return
            binding.layoutEmpty.loadBackgroundImage(value)
            binding.layoutAlbum.setImageUrl(value)
        }
    var cardAction: (() -> Unit)? = null
        set(value) {
            field = value
            // Card-level tap action, separate from the button action shared by both layouts.
            binding.stateCard.setAction(value)
        }
    var albumItemClickListener: ((String) -> Unit)? = null
        set(value) {
            field = value
            binding.layoutAlbum.adapter.setOnItemClickListener(value)
        }
    /**
     * Each assignment forwards the state to the flipper, even when it is unchanged.
     */
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            binding.flipper.setState(value)
        }
    var showEmpty: Boolean = true
        private set

    /**
     * Exactly one of the two layouts is visible at a time; showEmpty records which one.
     */
    fun setEmptyVisible(shouldShow: Boolean) {
        this.showEmpty = shouldShow
        binding.layoutEmpty.visibleOrGone(showEmpty)
        binding.layoutAlbum.visibleOrGone(!showEmpty)
    }

    fun refreshAlbum() {
        binding.layoutAlbum.refreshAlbum()
    }

    fun setAlbumItems(albumItems: List<BravaRexAlbumItem>) {
        binding.layoutAlbum.set(albumItems)
    }
}
