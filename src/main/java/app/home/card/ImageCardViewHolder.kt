/*
 * Binds a card model to a two-section home card with an image, inside a skeleton view holder.
 * bindModel, an extension on CardModel called in the holder's scope, sets the caption and copies
 * each optional item into a BudgetCost. It then sets the image and the link text. Each section
 * setter fills the title, subtitle and accessibility description, and shows the section only for a
 * non-null item.
 */
package app.home.card

import app.budget.model.BudgetCost
import app.res.R
import app.ui.binding3.TwoSectionCardBinding
import app.ui.skeleton.SkeletonViewHolder
import budgetcard.CardModel
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class ImageCardViewHolder(private val binding: TwoSectionCardBinding) :

    SkeletonViewHolder(
        binding.root,
        binding.card,
        binding.root.resources.getDimensionPixelOffset(R.dimen.card2_card_radius)
    ) {

    init {
        setCaption(binding.root.context.getString(R.string.title_home_two))
    }

    var bindFirstItem: BudgetCost? = null
        set(value) {
            value?.apply {
                binding.firstSection.subtitle.text = this.value
                binding.firstSection.title.text = label
                // The spoken description joins label and value, so label "Rent" and value "500"
                // give "Rent: 500".
                binding.firstSection.root.contentDescription = "$label: ${this.value}"
            }

            // A null item only hides the section; its earlier texts stay in the views.
            binding.firstSection.root.visibleOrGone(value != null)
            field = value
        }

    var bindSecondItem: BudgetCost? = null
        set(value) {
            value?.apply {
                binding.secondSection.subtitle.text = this.value
                binding.secondSection.title.text = label
                binding.secondSection.root.contentDescription = "$label: ${this.value}"
            }

            binding.secondSection.root.visibleOrGone(value != null)
            field = value
        }

    var bindImage: String? = null
        set(value) {
            field = value
            // A null URL skips loading, so the image view keeps whatever it last showed.
            value?.let { binding.image.loadUrl(value) }
        }

    var setOnCardClick: (() -> Unit)? = null
        set(value) {
            // Each assignment adds a new tap action that invokes the lambda given.
            binding.card.addAnimationWhenTapWithAction {
                value?.invoke()
            }
            field = value
        }

    var bindSubtitle: String? = null
        set(value) {
            binding.link.text = value
        }

    fun CardModel.bindModel(isRetina: Boolean) {
        setCaption(title)
        bindFirstItem = firstItem?.run {BudgetCost(this.label, this.value)}
        bindSecondItem = secondItem?.run {BudgetCost(this.label, this.value)}
        // On retina screens a null imageUrlRetina falls back to imageUrl.
        bindImage = if (isRetina) imageUrlRetina ?: imageUrl else imageUrl
        bindSubtitle = subtitle
    }
}
