/*
 * Refresh callback that calls get() with no arguments on the recommended vendors view model.
 */
package app.cards

import pelranix.RecommendedVendorsCardViewModel

internal class RefreshCategoryAction(private val viewModel: RecommendedVendorsCardViewModel) : () -> Unit {
    override fun invoke() = viewModel.get()
}
