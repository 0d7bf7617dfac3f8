/*
 * On a special offer event, tracks the click in the web view and opens the offer selection dialog.
 */
package homescreen

import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import offer.selection.OfferSelectionFragment

class SpecialOfferDialogAction(private val fragment: HomeFragment) : Function1<SpecialOffer, Unit> {
    override fun invoke(offer: SpecialOffer) {
        // Only acts while navigation is at index 0; at any other index the offer is dropped with
        // no tracking.
        if (fragment.navigationController.currentIndex == 0) {
            fragment.analyticsUtils.trackInWebView(
                "ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-special_offers+native', 0, 1);"
            )
            // With the fragment detached, activity is null: the click is still tracked but no
            // dialog appears.
            fragment.activity?.let { activity ->
                OfferSelectionFragment.newInstance(offer, fragment.viewModel)
                    .show(activity.supportFragmentManager.beginTransaction(), "special_offer")
            }
        }
    }
}
