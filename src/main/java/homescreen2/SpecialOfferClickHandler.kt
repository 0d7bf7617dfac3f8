/*
 * Opens a SpecialOfferDialogFragment for a tapped offer and records a tracking call, passing the
 * fragment's view model as the dialog's HomeScreenActions.
 */
package homescreen2

import net.wellavik.launcher.presentation.homescreen.model.offer.SpecialOffer
import offers.dialog.SpecialOfferDialogFragment

class SpecialOfferClickHandler(private val fragment: HomeScreenFragment) : (SpecialOffer) -> Unit {
    override fun invoke(specialOffer: SpecialOffer) {
        showSpecialOffer(specialOffer)
    }

    private fun showSpecialOffer(specialOffer: SpecialOffer) {
        with(fragment) {
            // Only acts while the navigator is at index 0; taps at any other index are dropped
            // without tracking.
            if (screenNavigator.currentIndex == 0) {
                analyticsUtils.trackInWebView("ga_trackEventAll('HomeTools', 'a-click', 'd-mobile_app+s-home_tools+o-special_offers+native', 0, 1);")
                // Shown through a new transaction on the activity's support fragment manager under
                // the tag "special_offer"; requireActivity throws if the fragment is detached.
                SpecialOfferDialogFragment.newInstance(
                    homeScreenActions = viewModel,
                    specialOffer = specialOffer
                )
                    .show(requireActivity().supportFragmentManager.beginTransaction(), "special_offer")
            }
        }
    }

}
