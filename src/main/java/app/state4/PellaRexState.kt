package app.state4

import net.wellavik.planner.multi.home.presentation.dialogs.pellarex.model.PellaRex

/**
 * Active is the only state, and it carries the PellaRex.
 */
sealed class PellaRexState {
    class Active(val pellaRex: PellaRex) : PellaRexState()
}
