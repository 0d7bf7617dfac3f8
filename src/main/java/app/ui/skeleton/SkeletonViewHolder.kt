/*
 * Base RecyclerView holder that switches one card between loading dots, a skeleton error/content
 * view and the subclass's contentView according to CardState. applyState makes one of the three
 * visible and hides the other two. It then shows the skeleton card only while one of the
 * skeleton's own views is visible. setCaption also rebuilds the label's accessibility text.
 */
package app.ui.skeleton

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.CardState
import app.res.StringIds
import app.ui.binding3.LoadingCardBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone

abstract class SkeletonViewHolder(
    itemView: View,
    val contentView: View,
    private val loadingViewHeight: Int
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The item layout must contain a view tagged "skeletonView", or binding fails at construction.
     */
    private val skeletonBinding =
        LoadingCardBinding.bind(itemView.findViewWithTag<View>("skeletonView"))

    init {
        skeletonBinding.container.apply {
            val layoutParams = layoutParams
            minimumHeight = loadingViewHeight
            this.layoutParams = layoutParams
        }
    }

    var onClick: (() -> Unit)?
        get() = skeletonBinding.actionButton.onClick
        set(value) {
            skeletonBinding.actionButton.onClick = value
        }

    private var state: CardState = CardState.Idle

    open fun applyState(state: CardState) {
        val loadingViews = listOf(skeletonBinding.loadingDots, skeletonBinding.content)
        val views = mutableListOf(contentView).apply { addAll(loadingViews) }

        // For example, Error shows the skeleton content and the card, while Loaded shows
        // contentView and hides the card.
        val view: View = when (state) {
            is CardState.Idle, CardState.Loading -> skeletonBinding.loadingDots
            is CardState.Loaded, CardState.Empty -> contentView
            is CardState.Error -> skeletonBinding.content
        }
        // Removing the chosen view means that only the other views are hidden.
        views.remove(view)
        view.visible()
        views.forEach { it.gone() }

        // The skeleton card is shown only while the loading or error view is visible
        skeletonBinding.card.visibleOrGone(loadingViews.any { it.visibility == View.VISIBLE })

        this.state = state
    }

    fun setCaption(caption: String?) {
        val labelView = skeletonBinding.label
        labelView.text = caption
        labelView.visibleOrGone(!caption.isNullOrEmpty())

        val description = itemView.context.getString(StringIds.singleCardAccessibilityDescription)
        // Caption "News" gives "News " plus the description. A null or empty caption gives the
        // description alone and hides the label.
        val msg = if (caption.isNullOrEmpty()) description else "$caption $description"
        setDescription(msg)
    }

    fun setDescription(description: String?) {
        skeletonBinding.label.contentDescription = description
    }
}
