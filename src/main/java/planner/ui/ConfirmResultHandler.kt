/*
 * Forwards a confirm result to the photo picker obtained for the fragment, ignoring the Boolean
 * value.
 */
package planner.ui

internal class ConfirmResultHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) = getPhotoPickerOf(fragment).onConfirmResult(fragment.activity)

}
