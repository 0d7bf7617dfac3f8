/*
 * Binds a home card that shows either a detail layout with a contact list or an empty-card view,
 * on top of a skeleton view holder. Each property setter pushes its value into both layouts, so
 * the hidden one stays current. Setting items also decides which of the two is visible. bindItem
 * fills every property from a HomeCardModel. applyState runs the base handling first, then sets
 * the skeleton margin and content padding for the Empty state.
 */
package app.home.cards3

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.core.text.bold
import app.guestlist.list.ContactAdapter
import app.home.models.CardItemModel
import app.home.models.HomeCardModel
import app.homescreen.CardState
import app.res.DimenIds
import app.res.StringIds
import app.ui.binding3.HomeCardBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class HomeCardPresenter(val binding: HomeCardBinding) : SkeletonViewHolder(
    binding.root,
    binding.content,
    binding.root.resources.getDimensionPixelOffset(DimenIds.homeCardContentOffset)
) {
    private val adapter = ContactAdapter()

    /**
     * Setting this rewires all three tap sources: the empty card, the button and the list items.
     * Each listener calls the value captured at set time, so replacing the action means setting it
     * again.
     */
    var onTapAction: (() -> Unit)? = null
        set(value) {
            field = value

            binding.run {
                emptyCard.addAnimationWhenTapWithAction { value?.invoke() }
                button.setSafeOnClickListener { value?.invoke() }
                adapter.setOnItemClick { value?.invoke() }
            }
        }

    init {
        binding.recycler.run {
            this.adapter = this@HomeCardPresenter.adapter
            addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(DimenIds.homeCardItemSpacing))
        }
        setCaption(binding.root.context.getString(StringIds.homeCardCaption))
    }

    private fun updateVisibility(hasItems: Boolean) {
        binding.detail.visibleOrGone(hasItems)
        binding.emptyCard.visibleOrGone(!hasItems)
    }

    var titleText: CharSequence? = null
        set(value) {
            field = value

            // The empty card receives a plain String, so the bold span built in bindItem shows
            // only in detailTitle.
            binding.emptyCard.setText(value.toString())
            binding.detailTitle.text = value
        }

    var iconUrl: String? = null
        set(value) {
            field = value

            binding.emptyCard.setImageUrl(value)
            binding.detailAppIcon.loadUrl(value)
        }

    var items: List<CardItemModel> = emptyList()
        set(value) {
            // An empty list shows the empty card and hides the detail view, and any non-empty list
            // does the reverse. Every assignment redraws the whole list and scrolls it back to the
            // top.
            val hasItems = value.isNotEmpty()

            updateVisibility(hasItems)
            adapter.setItems(value)
            adapter.notifyDataSetChanged()

            binding.recycler.scrollToPosition(0)

            field = value
        }

    var buttonText: String? = null
        set(value) {
            field = value

            binding.emptyCard.setButtonText(value)
            binding.button.text = value
        }

    override fun applyState(state: CardState) {
        super.applyState(state)

        // Only the Empty state counts as empty. In that state the skeleton gets no bottom margin
        // and the content gets homeCardSpacing as top padding. In every other state it is the
        // other way round.
        val isEmpty = state == CardState.Empty

        // Skeleton bottom margin.
        binding.skeleton.root.run {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                if (isEmpty) 0
                else binding.root.resources.getDimensionPixelOffset(DimenIds.homeCardSpacing)
            )
            // Assigning layoutParams back is what makes the view apply the changed margin.
            this.layoutParams = layoutParams
        }

        // Padding.
        binding.content.run {
            setPadding(
                paddingLeft,
                if (isEmpty) binding.root.resources.getDimensionPixelOffset(DimenIds.homeCardSpacing)
                else 0,
                paddingRight,
                paddingBottom
            )
        }
    }

    fun bindItem(item: HomeCardModel, isRetina: Boolean) {
        setCaption(item.caption)
        // Bold title above the description; the plain description when there is no title.
        titleText = SpannableStringBuilder().apply {
            bold {
                append(item.title)
            }

            appendLine()

            append(item.description)
        }.takeIf { item.title.isNotEmpty() } ?: item.description
        // The retina URL is used only when isRetina is true and that URL is non-null; otherwise
        // defaultIconUrl is used. For example, isRetina false always gives defaultIconUrl.
        iconUrl = (if (isRetina) item.retinaIconUrl else null) ?: item.defaultIconUrl
        buttonText = item.buttonText
        items = item.items
    }
}
