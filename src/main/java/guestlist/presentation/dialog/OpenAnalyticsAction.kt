/*
 * Invokes openAnalytics() on the held guest list dialog fragment when called.
 */
package guestlist.presentation.dialog

private class OpenAnalyticsAction(
    private val fragment: GuestListDialogFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.openAnalytics()
    }
}
