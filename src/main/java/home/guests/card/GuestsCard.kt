/*
 * Renders the home-screen guests card on a skeleton holder, either as a compact card or as an
 * expanded detail layout with total, attending and declined rows. bind feeds a GuestListCard
 * through the setters, which write the views and mirror the values in fields. applyState then
 * moves the content spacing between margin and padding depending on whether the card is empty.
 */
package home.guests.card

import app.homescreen.CardState
import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding3.HomeCardBinding
import app.ui.skeleton.SkeletonViewHolder
import android.view.ViewGroup
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import guestlist.GuestListCard
import guestlist.GuestStatus2
import guestlist.findItemByType

class GuestsCard(private val viewBinding: HomeCardBinding) : SkeletonViewHolder(viewBinding.root, viewBinding.content, viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.skeletonOffset)) {

    private var declinedVisible: Boolean = false
    private var onDetailClick: (() -> Unit)? = null
    private var title: String? = null
    private var imageUrl: String? = null
    private var buttonText: String? = null
    private var detailVisible: Boolean = false
    private var attendingVisible: Boolean = false
    private var totalVisible: Boolean = false

    fun setAttendingCount(value: String?) = with(viewBinding, {
        titleView.text = value
    })

    fun setAttendingLabel(value: String?) = with(viewBinding, {
        subtitleView.text = value
    })

    fun setAttendingVisible(value: Boolean) {
        attendingVisible = value
        viewBinding.attendingGuestsContainer.visibleOrGone(attendingVisible)
    }

    /**
     * The same text goes to the compact card and to the detail button, so either layout shows it.
     */
    fun setButtonText(value: String?) = with(viewBinding, {
        card.setButtonText(value)
        detailButton.setText(value)
        buttonText = value
    })

    fun setDeclinedCount(value: String?) = with(viewBinding, {
        firstLabel.text = value
    })

    fun setDeclinedLabel(value: String?) = with(viewBinding, {
        secondLabel.text = value
    })

    fun setDeclinedVisible(value: Boolean) {
        declinedVisible = value
        viewBinding.declinedGuestsContainer.visibleOrGone(declinedVisible)
    }

    /**
     * Compact card and detail layout are mutually exclusive: true shows only the detail view,
     * false only the card.
     */
    fun setDetailVisible(value: Boolean) = with(viewBinding, {
        card.visibleOrGone(!value)
        detail.visibleOrGone(value)
        detailVisible = value
    })

    /**
     * A null URL leaves the card's current image untouched, though the field still becomes null.
     */
    fun setImageUrl(value: String?) = with(viewBinding, {
        imageUrl = value
        value?.let { card.setImageUrl(it) }
    })

    /**
     * A tap on the card (with its tap animation) or on the detail button runs the same callback;
     * with a null callback both taps do nothing.
     */
    fun setOnDetailClick(value: (() -> Unit)?) = with(viewBinding, {
        card.addAnimationWhenTapWithAction { value?.invoke() }
        detailButton.setSafeOnClickListener { value?.invoke() }
        onDetailClick = value
    })

    fun setTitle(value: String?) = with(viewBinding, {
        card.setText(value)
        thirdLabel.text = value
        title = value
    })

    fun setTotalCount(value: String?) = with(viewBinding, {
        footerTitle.text = value
    })

    fun setTotalLabel(value: String?) = with(viewBinding, {
        footerSubtitle.text = value
    })

    fun setTotalVisible(value: Boolean) {
        totalVisible = value
        viewBinding.totalGuestsContainer.visibleOrGone(totalVisible)
    }

    /**
     * Base state is applied first, then spacing: for Empty the bottom margin is 0 and the content
     * gets contentSpacing as top padding, while any other state gets a contentSpacing bottom
     * margin and no top padding.
     */
    override fun applyState(value: CardState) = with(viewBinding, {
        super.applyState(value)

        val emptyState = value == CardState.Empty
        val root = contentBinding.root
        val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams

        // The empty state drops the bottom margin and moves the spacing to the content's top padding
        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                if (emptyState) 0 else viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.contentSpacing))

        // Assigning the params back is what makes the view pick up the changed margin.
        root.layoutParams = layoutParams
        content.setPadding(
                content.paddingLeft,
                if (emptyState) viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.contentSpacing) else 0,
                content.paddingRight,
                content.paddingBottom)
    })

    /**
     * Unqualified property reads here resolve against the GuestListCard receiver before this
     * holder's own fields.
     */
    fun GuestListCard.bind(isRetina: Boolean) {
        setCaption(caption)
        setTitle(title)
        // The retina URL wins only when isRetina is true and it is non-null; isRetina false always
        // gives imageUrl.
        setImageUrl((if (isRetina) retinaImageUrl else null) ?: imageUrl)
        setButtonText(buttonText)
        // A non-empty details list switches to the detail layout.
        setDetailVisible(details.isNotEmpty())

        // Each row shows only if an item with its status exists, and its label and count are
        // written only then, so a hidden row keeps its old text; a count of 12 becomes "12".
        val total = findItemByType(GuestStatus2.GUESTS)
        setTotalVisible(total != null)
        if (total != null) {
            setTotalLabel(total.label)
            setTotalCount(total.count.toString())
        }

        val attending = findItemByType(GuestStatus2.ATTENDING)
        setAttendingVisible(attending != null)
        if (attending != null) {
            setAttendingLabel(attending.label)
            setAttendingCount(attending.count.toString())
        }

        val declined = findItemByType(GuestStatus2.DECLINED)
        setDeclinedVisible(declined != null)
        if (declined != null) {
            setDeclinedLabel(declined.label)
            setDeclinedCount(declined.count.toString())
        }
    }

    /**
     * Default caption until bind sets the card's own caption.
     */
    init {
        setCaption(viewBinding.root.context.getString(StringIds.guestsCardCaption))
    }
}
