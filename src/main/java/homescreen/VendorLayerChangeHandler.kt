/*
 * Shows a changed vendor layer on the home fragment, but only on the first navigation index.
 */
package homescreen

import net.wellavik.launcher.presentation.homescreen.model.vendorLayer.VendorLayer

class VendorLayerChangeHandler(private val fragment: HomeFragment) : Function1<VendorLayer, Unit> {
    override fun invoke(layer: VendorLayer) {
        // At any other index the layer update is ignored, not queued.
        if (fragment.homeNavigation.currentIndex == 0) {
            fragment.showVendorLayer(layer)
        }
    }
}
