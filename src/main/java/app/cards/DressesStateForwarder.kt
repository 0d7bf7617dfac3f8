/*
 * Forwards each CardState it receives to the dresses list holder's setState.
 */
package app.cards

import app.dresses.DressesListViewHolder
import app.homescreen.CardState

internal class DressesStateForwarder(private val holder: DressesListViewHolder) : (CardState) -> Unit {
    override fun invoke(state: CardState) = holder.setState(state)
}
