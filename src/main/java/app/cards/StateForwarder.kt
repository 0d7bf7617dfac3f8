/*
 * Adapts a CheckListCardViewHolder to a CardState callback by forwarding each new state to
 * setState.
 */
package app.cards

import app.homescreen.CardState
import homescreen.checklist.CheckListCardViewHolder

internal class StateForwarder(private val holder: CheckListCardViewHolder)
    : (CardState) -> Unit {
    override fun invoke(newState: CardState) {
        holder.setState(newState)
    }
}
