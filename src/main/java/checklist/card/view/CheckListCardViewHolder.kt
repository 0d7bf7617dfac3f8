/*
 * Binds one checklist card's text, image, state and callbacks onto the views of an
 * ErrorStateBinding2. Taps on the whole item and on the title both go to one stored callback, set
 * with setClickAction, while setAction hands its callback straight to actionView. The image URL
 * and card state are also kept in fields next to the views they update.
 */
package checklist.card.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorStateBinding2
import app.homescreen.CardState
import com.bravatec.android.lib.design_system.extension.loadUrl

class CheckListCardViewHolder(
    private val viewBinding: ErrorStateBinding2,
    val trackingEvent: String,
    val isRetina: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        // Both listeners read clickAction only when a tap happens, so setClickAction can be called
        // after construction, and taps before that do nothing.
        itemView.setOnClickListener(::onItemClick)
        viewBinding.title.setOnClickListener(::onActionClick)
    }

    private fun onItemClick(v: View) {
        clickAction?.invoke()
    }

    private fun onActionClick(v: View) {
        clickAction?.invoke()
    }

    fun setTitle(value: String?) {
        viewBinding.title.text = value
    }

    fun setAction(value: (() -> Unit)?) {
        viewBinding.actionView.setAction(value)
    }

    private var imageUrl: String? = null

    fun setImageUrl(value: String?) {
        imageUrl = value
        // A null or empty URL loads nothing and clears the last image shown.
        value?.takeIf { it.isNotEmpty() }?.let { url ->
            viewBinding.image.loadUrl(url)
        } ?: viewBinding.image.setImageDrawable(null)
    }

    private var cardState: CardState = CardState.Idle

    /**
     * Keeps the state in the holder and also pushes it to stateView, which draws it.
     */
    fun setState(value: CardState) {
        cardState = value
        viewBinding.stateView.state = value
    }

    fun setSubtitle(value: String?) {
        viewBinding.subtitle.text = value
    }

    fun setDescription(value: String?) {
        viewBinding.description.text = value
    }

    private var clickAction: (() -> Unit)? = null

    fun setClickAction(call: (() -> Unit)?) {
        clickAction = call
    }

}
