/*
 * Forwards a chosen VendorSearch.EditSource to the home screen fragment, which opens vendor search
 * with that value as its behavior argument.
 */
package homescreen2

import homescreen.vendorsearch.VendorSearch

class BehaviorSelectionHandler(private val fragment: HomeScreenFragment) : (VendorSearch.EditSource) -> Unit {
    override fun invoke(behavior: VendorSearch.EditSource) {
        onBehaviorSelected(behavior)
    }

    private fun onBehaviorSelected(behavior: VendorSearch.EditSource) {
        fragment.showVendorSearch(behavior = behavior)
    }
}
