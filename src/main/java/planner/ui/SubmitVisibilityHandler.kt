/*
 * Reacts to a Boolean by hiding or showing the submit container and setting the fragment's bottom
 * padding to match.
 */
package planner.ui

import app.resources.Dimens
import com.bravatec.android.lib.android.extensions.visibleOrGone

internal class SubmitVisibilityHandler(private val fragment: RsvpEditOnlineInvitationsDialogFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Does nothing when no binding is available.
        getBinding(fragment)?.run {
            submitContainer.visibleOrGone(value.not())
            applyBottomPaddingOf(
                fragment,
                this,
                if (value) {
                    root.context.resources.getDimensionPixelSize(Dimens.formBottomPadding)
                } else {
                    getScrollPaddingPx(fragment)
                }
            )
        }
    }
}
