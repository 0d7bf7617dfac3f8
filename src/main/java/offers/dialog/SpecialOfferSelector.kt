/*
 * Sets the selected state of a special offer card's root layout to value.
 */
package offers.dialog

import net.wellavik.launcher.presentation.homescreen.dialog.specialoffers.SpecialOfferCardView

fun SpecialOfferCardView.selector(value: Boolean) {
    bindings.rootLayout.isSelected = value
}
