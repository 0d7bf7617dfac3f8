/*
 * Sets an AmountCardView subtitle's content description to the amount and action, joined by one
 * space.
 */
package app.accessibility3

import app.ui.card2.AmountCardView

interface AmountAccessible {

    fun AmountCardView.setAmountDescription(
        amount: String,
        action: String,
    ) {
        binding.subtitle.contentDescription = "$amount $action"
    }
}
