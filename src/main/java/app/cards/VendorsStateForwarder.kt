/*
 * Forwards each CardState it receives to the vendors card holder's setState.
 */
package app.cards

import app.homescreen.CardState
import app.vendors.VendorsCardViewHolder

internal class VendorsStateForwarder(private val holder: VendorsCardViewHolder) : (CardState) -> Unit {
    override fun invoke(state: CardState) = holder.setState(state)
}
