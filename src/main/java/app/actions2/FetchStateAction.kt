/*
 * A no-argument callback that only calls get() on the recommended vendors view model.
 */
package app.actions2

import pelranix.RecommendedVendorsCardViewModel

class FetchStateAction(private val recommended: RecommendedVendorsCardViewModel) : () -> Unit {
    override fun invoke() {
        recommended.get()
    }
}
