/*
 * Share countdown state; its only case, Active, carries a ShareCountdown.
 */
package app.state4

import net.wellavik.planner.multi.home.presentation.dialogs.pellarex.model.ShareCountdown

sealed class ShareCountdownState {
    class Active(val shareCountdown: ShareCountdown) : ShareCountdownState()
}
