/*
 * Forwards each CardState it receives to the category card holder's setState.
 */
package app.cards

import app.homescreen.CardState
import app.welnelio.CategoryCardViewHolder

internal class CategoryStateForwarder(private val holder: CategoryCardViewHolder) : (CardState) -> Unit {
    override fun invoke(state: CardState) = holder.setState(state)
}
