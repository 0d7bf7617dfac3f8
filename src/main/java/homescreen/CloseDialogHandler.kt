/*
 * Records the home layer's closed date and sends a close event through web view analytics.
 */
package homescreen

class CloseDialogHandler(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(wasClosed: Boolean) {
        // A false argument does nothing.
        if (wasClosed) {
            fragment.viewModel.saveLayerClosedDate()

            fragment.analyticsUtils.trackInWebView(
                "ga_trackEventAll('Wedding Website', 'a-click', " +
                        "'d-mobile_app+s-home_layer+o-close+native', 0, 1);"
            )
        }
    }
}
