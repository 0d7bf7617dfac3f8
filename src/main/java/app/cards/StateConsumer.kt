/*
 * Adapts a NavCardViewHolder to a CardState callback by passing each new state straight to its
 * setState.
 */
package app.cards

import app.homescreen.CardState
import app.home.cards2.NavCardViewHolder

internal class StateConsumer(private val holder: NavCardViewHolder)
    : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}
