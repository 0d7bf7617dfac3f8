/*
 * Holds the views of one image card in a RecyclerView, and the binder fills its texts, background
 * image and click action through setters. The button's listener is set once in init and calls
 * whatever action is stored at tap time, so rebinding replaces only the lambda.
 */
package cards.image

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.binding.HomeCardStateBinding
import app.homescreen.CardState
import com.bravatec.android.lib.design_system.extension.loadUrl

class ImageCardViewHolder(
    val viewBinding: HomeCardStateBinding,
    private val isRetina: Boolean
) : RecyclerView.ViewHolder(viewBinding.root) {
    private var onClickAction: (() -> Unit)? = null

    init {
        viewBinding.button.setOnClickListener(this::onItemClick)
    }

    private fun onItemClick(view: View) {
        onClickAction?.invoke()
    }

    private var state: CardState = CardState.Idle

    /**
     * Stores the state and hands it to stateAnimator.
     */
    fun setState(value: CardState) {
        this.state = value
        viewBinding.stateAnimator.state = value
    }

    private var imageUrl: String? = null

    fun setTitle(title: String?) {
        viewBinding.titleView.text = title
    }

    fun setDescription(description: String?) {
        viewBinding.subtitleView.text = description
    }

    fun isRetina() = isRetina

    fun setOnClickAction(action: (() -> Unit)?) {
        this.onClickAction = action
    }

    fun setHeading(heading: String?) {
        // The heading is shown as the button's text.
        viewBinding.button.text = heading
    }

    /**
     * Sets the error layout's action, which is separate from the button's click action.
     */
    fun setAction(action: (() -> Unit)?) {
        viewBinding.errorLayout.action = action
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
        // A null URL starts no load, so the image from the previous bind is cleared.
        if (imageUrl != null) {
            viewBinding.imageView.loadUrl(imageUrl)
        } else {
            viewBinding.imageView.setImageDrawable(null)
        }
    }
}
