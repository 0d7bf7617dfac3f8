/*
 * Copies the vendor reviews screen value into the home view model's errorMessage as an Event, and
 * a null value publishes nothing.
 */
package homescreen

import livedata.Event
import homescreen2.HomeScreenState

class SearchQueryPublisher(
    private val viewModel: HomeScreenState,
    private val fragment: HomeFragment
) : () -> Unit {
    @Override
    override fun invoke() {
        viewModel.getVendorReviewsScreen().getValue()?.let { vendor ->
            fragment.homeViewModel.errorMessage.setValue(Event(vendor))
        }
    }
}
