package homescreen

import livedata.Event
import homescreen2.HomeScreenViewModel2

/**
 * Republishes the current vendor reviews value as an error-message event.
 */
class SearchQueryPublisher(
    private val viewModel: HomeScreenViewModel2,
    private val fragment: HomeFragment
) : () -> Unit {
    @Override
    override fun invoke() {
        // Nothing is published while the LiveData holds null.
        viewModel.getVendorReviewsScreen().getValue()?.let { vendor ->
            fragment.homeViewModel.errorMessage.setValue(Event(vendor))
        }
    }
}
