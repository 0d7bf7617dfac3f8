/*
 * Exposes the host's openAnalytics as a no-argument lambda that forwards each call.
 */
package guestlist.dialogs

class OpenAnalyticsAction(private val receiver: IncludedHeaderBinding) : () -> Unit {
    fun openAnalytics2() {
        IncludedHeaderBinding.openAnalytics(receiver)
    }

    override fun invoke() = openAnalytics2()
}
