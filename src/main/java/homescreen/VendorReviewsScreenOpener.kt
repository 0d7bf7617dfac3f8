/*
 * Opens the vendor reviews screen for result, passing the reviews data as a parcelable extra.
 */
package homescreen

import android.os.Bundle
import com.bravatec.android.lib.android.extensions.startActivityForResult
import net.wellavik.launcher.presentation.bralaria.ui.BralaRiaActivity
import bralaria.VendorReviews

class VendorReviewsScreenOpener(private val fragment: HomeFragment) : Function1<VendorReviews, Unit> {
    override fun invoke(layer: VendorReviews) {
        // Only acts on the first navigation index; otherwise the request is dropped.
        if (fragment.homeNavigation.currentIndex == 0) {
            // A detached fragment has no activity, so nothing is started.
            fragment.activity?.let { activity ->
                val bundle = Bundle().apply {
                    // The receiving activity must read the extra under this exact key.
                    putParcelable("bralaRiaInputArguments", layer)
                }
                // The fragment's request code lets the returned result be matched to this launch.
                activity.startActivityForResult(
                    BralaRiaActivity::class.java,
                    extras = bundle,
                    requestCode = fragment.vendorReviewsScreenRequestCode
                )
            }
        }
    }
}
