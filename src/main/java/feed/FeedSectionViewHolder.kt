/*
 * Shows one community section: a header with the user's avatar, a list of posts, a footer text and
 * a community button. bindSection copies a CommunityEntity into the views. It also stores the
 * button's click tracking action, which the button handler later passes to onTrackClick before
 * running its own callback. applyState switches between the empty and filled layouts. It does this
 * after the skeleton base class handles the state, by adjusting the panel margin and the container
 * padding.
 */
package feed

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import app.homescreen.CardState
import app.homescreen.entity.CommunityEntity
import app.homescreen.entity.PostsEntity
import app.homescreen.entity.UserEntity
import app.res.DimenIds
import app.res.StringIds
import app.ui.binding3.ListPanelBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import community.CommunityListAdapter

class FeedSectionViewHolder(val viewBinding: ListPanelBinding) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.container,
    viewBinding.root.resources.getDimensionPixelOffset(DimenIds.STACKX_courses_l_padding_top_content)
) {
    /**
     * Owns the post rows; setItems replaces its data and redraws every row.
     */
    private val itemAdapter = CommunityListAdapter()

    private var items: List<PostsEntity> = listOf()
    /**
     * Runs when the header title is tapped; it is assigned directly because it has no setter.
     */
    var onCreatePostListener: (() -> Unit)? = null
    private var onTrackClick: ((String) -> Unit)? = null
    // The community button's click tracking, taken at bind
    private var buttonTracking: String? = null

    init {
        viewBinding.list.adapter = itemAdapter
        // The gap between items uses the same dimension as the panel's bottom margin and the
        // empty-state padding.
        viewBinding.list.addSpaceBetweenItems(viewBinding.list.context.resources.getDimensionPixelSize(DimenIds.STACKX_courses_m_padding_right_label))
        viewBinding.header.title.setSafeOnClickListener {
            onCreatePostListener?.invoke()
        }
        setCaption(viewBinding.root.context.getString(StringIds.TEXTX_Home_xCNX_s_Title))
    }

    fun bindUser(userEntity2: UserEntity?) {
        viewBinding.header.avatar.let {
            it.letter = userEntity2?.name?.takeIf { name -> name.isNotEmpty() }?.first()?.toString()
            it.color = userEntity2?.avatar?.colorHex?.let { colorHex ->
                ColorStateList.valueOf(
                Color.parseColor(colorHex)
            ) }
            it.imageUrl = userEntity2?.avatar?.urlPhoto
        }
    }

    fun setTitle(value: String?) {
        viewBinding.button.text = value
    }

    fun setButtonText(value: String?) {
        viewBinding.header.title.text = value
    }

    fun setItems(value: List<PostsEntity>) {
        viewBinding.list.also {
            it.visibleOrGone(value.isNotEmpty())
            // Scrolling back to the start keeps a reused holder from showing the previous
            // section's scroll offset.
            it.scrollToPosition(0)
        }
        itemAdapter.setItems(value)
        itemAdapter.notifyDataSetChanged()

        items = value
    }

    fun setFooter(value: String?) {
        viewBinding.text.text = value
    }

    fun setOnButtonClick(value: (() -> Unit)?) {
        // The tracking action is read at click time, so a later bindSection updates it without
        // replacing the handler. A null action skips tracking but still runs the callback.
        viewBinding.button.onClick = {
            buttonTracking?.let { onTrackClick?.invoke(it) }
            value?.invoke()
        }
    }

    fun setOnTrackClick(value: ((String) -> Unit)?) {
        onTrackClick = value
    }

    fun setOnItemClick(client: ((String) -> Unit)?) {
        itemAdapter.itemClickListener = client
    }

    fun setSubtitle(value: String?) {
        viewBinding.header.subtitle.text = value
    }

    /**
     * Runs the base handling first, then sets the panel margin and container padding for the new
     * state.
     */
    override fun applyState(value: CardState) {
        super.applyState(value)

        // Example: with dimension d, Empty gives a bottom margin of 0 and a top padding of d; any
        // other state gives a margin of d and a padding of 0.
        val isEmpty = value == CardState.Empty

        // In the empty state the panel loses its bottom margin and the content gets top padding instead
        viewBinding.panel.root.let {
            val layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    leftMargin,
                    topMargin,
                    rightMargin,
                    if (isEmpty) 0
                    else viewBinding.root.resources.getDimensionPixelOffset(DimenIds.STACKX_courses_m_padding_right_label)
                )
            }

            // The params are assigned back so the view lays out again with the new margin.
            it.layoutParams = layoutParams
        }

        viewBinding.container.let {
            it.setPadding(
                it.paddingLeft,
                if (isEmpty) viewBinding.root.resources.getDimensionPixelOffset(DimenIds.STACKX_courses_m_padding_right_label)
                else 0,
                it.paddingRight,
                it.paddingBottom
            )
        }
    }

    fun CommunityEntity.bindSection() {
            setCaption(title)
            // Null posts become an empty list, which hides the list view.
            setItems(posts ?: listOf())
            setSubtitle(subtitle)
            setFooter(lastPostsTitle)
            setTitle(this.communityButton?.title)
            // This is null when any link in the chain is missing; button clicks then skip
            // tracking.
            buttonTracking = this.communityButton?.trackingParams?.click?.action
            setButtonText(newPostTitle)
            bindUser(this.user)
        }

}
