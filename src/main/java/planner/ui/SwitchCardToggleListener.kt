/*
 * Inverts the switch card's checked state each time it is invoked, whichever view is passed.
 */
package planner.ui

import android.view.View
import net.wellavik.planner.ui.views.switchcard.SwitchCardView

internal class SwitchCardToggleListener(private val view: SwitchCardView) : (View) -> Unit {
    override fun invoke(it: View) {
        view.cardChecked = !view.cardChecked
    }
}
