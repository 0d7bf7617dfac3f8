/*
 * Tracks a click on a vendor layer's link by sending its tracking javascript to the web view.
 */
package homescreen

import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer

class VendorLinkTrackAction(private val layer: VendorLayer, private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        // Nothing is sent if the link or any step down to the javascript is null.
        layer.link?.trackingParams?.click?.javascript?.let { javascript ->
            fragment.analyticsUtils.trackInWebView(javascript)
        }
    }
}
