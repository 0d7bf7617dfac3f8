/*
 * Forwards each CardState it receives to the given StateTarget's setState.
 */
package app.cards

import app.homescreen.CardState
import app.statetarget.StateTarget

internal class TargetStateForwarder(private val target: StateTarget) : (CardState) -> Unit {
    override fun invoke(state: CardState) = target.setState(state)
}
