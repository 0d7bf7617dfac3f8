/*
 * Launches BralaRiaActivity for a VendorReviews value, putting it in a Bundle and starting it
 * through the fragment's activityLauncher so the result comes back there.
 */
package homescreen2

import android.os.Bundle
import com.bravatec.android.lib.android.extensions.startActivityForResult
import net.wellavik.launcher.presentation.bralaria.ui.BralaRiaActivity
import bralaria.VendorReviews

class VendorReviewsScreenHandler(private val fragment: HomeScreenFragment) : (VendorReviews) -> Unit {
    override fun invoke(vendorReviews: VendorReviews) {
        openVendorReviewsScreen(vendorReviews)
    }

    private fun openVendorReviewsScreen(vendorReviews: VendorReviews) {
        // Ignored unless the navigator is at index 0.
        if (fragment.screenNavigator.currentIndex != 0) return
        // Skipped when the fragment has no activity to start from.
        fragment.activity?.let {
            val bundle = Bundle()
            // The receiving screen reads its arguments under this exact key, so both sides must
            // use the same string.
            bundle.putParcelable("bralaRiaInputArguments", vendorReviews)
            it.startActivityForResult(
                BralaRiaActivity::class.java,
                null,
                bundle,
                fragment.activityLauncher
            )
        }
    }
}
