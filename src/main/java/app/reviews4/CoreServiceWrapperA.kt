package app.reviews4

import app.toolsapi.ReviewAppApi
import reviewapp.ReviewItem
import reviewapp.ReviewItemFactory
import up.a_2
import xo.t_2

class CoreServiceWrapperA(private val service: ReviewAppApi): GuestListTracker {

    /**
     * Builds the review stream from service.fetchReviewApp(), turning each payload into a
     * ReviewItem via ReviewItemFactory.fromData.
     */
    override fun observeReviews(): t_2<ReviewItem> {
        return service.fetchReviewApp()
            .r(a_2.b())
            .j {
                ReviewItemFactory.fromData(it)
            }
    }
}
