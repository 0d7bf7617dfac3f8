/*
 * On a category thumb tap in the searched vendors card, it reports the tracking web-view URL if
 * one is present. It then requests that thumb and category and scrolls the list back to position
 * 0.
 */
package app.cards

import app.tracking.TrackingParams2
import app.welnelio.CategoryCardViewHolder
import app.nornevik.SearchedVendorsCardViewModel

internal class CategoryThumbTrackingHandler(
    private val viewModel: SearchedVendorsCardViewModel,
    private val holder: CategoryCardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (String, String, TrackingParams2?) -> Unit {
    override fun invoke(categoryId: String, thumbId: String, trackingParams: TrackingParams2?) {
        trackingParams?.clickData?.webViewUrl?.let {
            adapter.analyticsUtils.trackInWebView(it)
        }
        viewModel.get(thumbId, categoryId)
        holder.scrollToPosition(0)
    }
}
