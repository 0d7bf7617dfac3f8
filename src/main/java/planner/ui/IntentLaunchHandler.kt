/*
 * Hands an incoming Intent and the fragment's activity to the photo picker's intent-result
 * handling; invoke delegates to launchIntent.
 */
package planner.ui

import android.content.Intent

internal class IntentLaunchHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Intent) -> Unit {
    fun launchIntent(intent: Intent) =
        getPhotoPickerOf(fragment).handleIntentResult(fragment.activity, intent)

    override fun invoke(p1: Intent) = launchIntent(p1)
}
