/*
 * Forwards each CardState it receives to the deals card holder's setState.
 */
package app.cards

import app.deals.DealsCardViewHolder
import app.homescreen.CardState

internal class DealsStateForwarder(private val holder: DealsCardViewHolder) : (CardState) -> Unit {
    override fun invoke(state: CardState) = holder.setState(state)
}
