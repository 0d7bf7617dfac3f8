package app.cards

import app.nornevik.NorneVikVendorsCardViewModel

/**
 * Refetches without a category and does not post a loading state.
 */
internal class CategoryRefreshAction(private val viewModel: NorneVikVendorsCardViewModel) : () -> Unit {
    override fun invoke() = viewModel.get()
}
