/*
 * Refresh callback that calls get() with no category arguments on the searched vendors view model.
 */
package app.cards

import app.nornevik.SearchedVendorsCardViewModel

internal class CategoryRefreshAction(private val viewModel: SearchedVendorsCardViewModel) : () -> Unit {
    override fun invoke() = viewModel.get()
}
