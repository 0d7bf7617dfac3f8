/*
 * Asks the fragment's photo picker to dispatch with the fragment's activity; the received Intent
 * itself is not passed on.
 */
package planner.ui

import android.content.Intent

internal class IntentDispatchHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Intent) -> Unit {
    fun dispatchIntent(intent: Intent) {
        getPhotoPickerOf(fragment).dispatch(fragment.activity)
    }

    override fun invoke(p1: Intent) = dispatchIntent(p1)
}
