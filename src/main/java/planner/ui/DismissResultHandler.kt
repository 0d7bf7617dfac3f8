/*
 * Forwards a dismiss result to the photo picker obtained for the fragment; the Boolean value is
 * ignored.
 */
package planner.ui

internal class DismissResultHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) = getPhotoPickerOf(fragment).onDismissResult(fragment.activity)

}
