package app.cards

import pelranix.PelraNixCardViewModel

/**
 * Fetches without a category and without posting a loading state.
 */
internal class RefreshCategoryAction(private val viewModel: PelraNixCardViewModel) : () -> Unit {
    override fun invoke() = viewModel.get()
}
