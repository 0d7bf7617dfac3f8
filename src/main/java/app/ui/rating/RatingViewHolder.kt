/*
 * Holds one rating card row, storing each bound value in a field and pushing it to a view in the
 * binding. Listeners set at construction read the callback fields at tap time, so setters can swap
 * or clear callbacks on a recycled holder without re-registering.
 */
package app.ui.rating

import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeStateBinding
import app.homescreen.CardState
import com.bravatec.android.lib.design_system.extension.loadUrl

class RatingViewHolder(
    val viewBinding: HomeStateBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var title: String? = null
    private var subtitle: String? = null
    private var imageUrl: String? = null
    private var dislikeText: String? = null
    private var likeText: String? = null
    private var onLikeClick: (() -> Unit)? = null
    private var onDislikeClick: (() -> Unit)? = null
    private var state: CardState = CardState.Idle

    init {
        // The dislike callback fires from titleView, the same view that shows the dislike text,
        // and the like callback fires from subtitleView, which shows the like text.
        viewBinding.titleView.setOnClickListener { onDislikeClick?.invoke() }
        viewBinding.subtitleView.setOnClickListener { onLikeClick?.invoke() }
    }

    fun setOnLikeClick(onClick: (() -> Unit)?) {
        this.onLikeClick = onClick
    }

    fun setLikeText(text: String?) {
        this.likeText = text
        viewBinding.subtitleView.text = text
    }

    fun setState(state: CardState) {
        this.state = state
        viewBinding.contentAnimator.state = state
    }

    fun setSubtitle(text: String?) {
        this.subtitle = text
        viewBinding.actionView.text = text
    }

    /**
     * The title goes into footerView and the subtitle into actionView, not the similarly named
     * title and subtitle views.
     */
    fun setTitle(text: String?) {
        this.title = text
        viewBinding.footerView.text = text
    }

    /**
     * A null url clears the previously loaded image on a recycled holder.
     */
    fun setImageUrl(url: String?) {
        this.imageUrl = url
        url?.let {
            viewBinding.iconView.loadUrl(it)
        } ?: viewBinding.iconView.setImageDrawable(null)
    }

    fun setDislikeText(text: String?) {
        this.dislikeText = text
        viewBinding.titleView.text = text
    }

    fun setOnDislikeClick(onClick: (() -> Unit)?) {
        this.onDislikeClick = onClick
    }
}
