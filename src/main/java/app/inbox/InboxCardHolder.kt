/*
 * A home-screen card that holds an inbox list, made of a RecyclerView backed by an InboxAdapter, a
 * caption and a button. setConversations hides the list when it is empty and resets the scroll.
 * The click handlers pass through to the button and to the adapter. applyState lets the base class
 * act first, then adjusts spacing for the Empty card state. bindData applies an InboxCard's title,
 * conversations and button title in one call.
 */
package app.inbox

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.homescreen.CardState
import app.ui.R
import app.ui.binding3.LinearButtonListBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.visibleOrGone
import inbox.model.ConversationEntity
import inbox.model.InboxCard

class InboxCardHolder(private val viewBinding: LinearButtonListBinding) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.buttonContainer,
    viewBinding.root.resources.getDimensionPixelOffset(R.dimen.inbox_card_skeleton_height)
) {

    private val adapter = InboxAdapter()
    private var conversations = listOf<ConversationEntity>()

    init {
        viewBinding.recyclerView.adapter = adapter
        setCaption(viewBinding.root.context.getString(R.string.inbox_card_title))
    }

    private fun updateVisibility(hasItems: Boolean) {
        viewBinding.recyclerView.visibleOrGone(hasItems)
    }

    fun setConversations(value: List<ConversationEntity>) {
        updateVisibility(value.isNotEmpty())
        adapter.setItems(value)
        adapter.notifyDataSetChanged()
        // New content starts at the first row instead of keeping an older scroll offset.
        viewBinding.recyclerView.scrollToPosition(0)

        conversations = value
    }

    fun setOnButtonClick(value: (() -> Unit)?) { viewBinding.button.onClick = value }
    fun setOnItemClickListener(value: ((String) -> Unit)?) {
        adapter.onItemClick = value
    }

    override fun applyState(value: CardState) {
        super.applyState(value)
        val empty = value == CardState.Empty
        // Empty state: no bottom margin on the action, default top padding on the content
        viewBinding.action.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The elvis turns the null branch into the spacing dimen: the empty state gives 0, and
            // any other state gives card_vertical_spacing.
            setMargins(
                leftMargin,
                topMargin,
                rightMargin,
                (if (empty) 0 else null) ?: viewBinding.root.resources.getDimensionPixelOffset(R.dimen.card_vertical_spacing)
            )
        }
        viewBinding.buttonContainer.updatePadding(top =
        (if (empty) null else 0) ?: viewBinding.root.resources.getDimensionPixelOffset(R.dimen.card_vertical_spacing)
        )
    }

    fun InboxCard.bindData() {
        setCaption(title)
        // Null conversations bind as an empty list, which hides the recycler.
        setConversations(conversations ?: emptyList())
        setSubtitleText(button?.title)
    }

    fun setSubtitleText(value: String?) {
        viewBinding.button.text = value
    }
}
