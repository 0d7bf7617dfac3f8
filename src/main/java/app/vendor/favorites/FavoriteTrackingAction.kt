/*
 * Each invocation sends one fixed script string to the controller's analytics through
 * trackInWebView.
 */
package app.vendor.favorites

class FavoriteTrackingAction(private val controller: VendorScreenController) : () -> Unit {
  override fun invoke() {
    controller.analytics.trackInWebView(
      "ga_trackEventAll('Reviews', 'a-show', 'd-mobile_app+s-app_review+i-like_vendor+native', 0, 1);"
    )
  }
}
