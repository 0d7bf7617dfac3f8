/*
 * Handles the WhatsNewDialog close callback: only for true does it save the layer's closed date
 * through the view model and send a tracking call.
 */
package homescreen2

class WeddingCloseHandler(private val fragment: HomeScreenFragment) : (Boolean) -> Unit {
    override fun invoke(closed: Boolean) {
        if (closed) {
            fragment.viewModel.saveLayerClosedDate()
            fragment.analyticsUtils.trackInWebView("ga_trackEventAll('Wedding Website', 'a-click', 'd-mobile_app+s-home_layer+o-close+native', 0, 1);")
        }
    }
}
