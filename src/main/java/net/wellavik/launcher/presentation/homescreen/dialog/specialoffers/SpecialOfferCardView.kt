/*
 * A constraint-layout card that inflates the offer item layout into itself at construction, and
 * offers a static binder that pushes an Offer into that layout's binding variable.
 */
package net.wellavik.launcher.presentation.homescreen.dialog.specialoffers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.OfferItemBinding
import app.gesture.BindingVariables
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer

class SpecialOfferCardView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Because attachToParent is true, the inflated root becomes this view's child before any bind
	 * call can happen.
	 */
	val bindings: OfferItemBinding = OfferItemBinding.inflate(LayoutInflater.from(context), this, true)

	companion object {

		// Binds the given offer to the card's layout variables
		@JvmStatic
		fun bindOffer(view: SpecialOfferCardView, item: Offer?) {
			// A null item is passed through unchanged, so the layout gets null.
			view.bindings.setVariable(BindingVariables.item, item)
		}
	}
}
