/*
 * Extracts a URI from the incoming Intent through the fragment's photo picker, then has the picker
 * open that URI with the fragment's activity.
 */
package planner.ui

import android.content.Intent

internal class IntentUriHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Intent) -> Unit {
    fun openUri(intent: Intent) = getPhotoPickerOf(fragment).extractUri(intent)
        .let { getPhotoPickerOf(fragment).openUri(fragment.activity, it) }

    override fun invoke(p1: Intent) = openUri(p1)

}
