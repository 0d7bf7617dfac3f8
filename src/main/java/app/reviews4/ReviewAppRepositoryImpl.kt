/*
 * Fetches review-app data from the API and converts it into a ReviewItem.
 */
package app.reviews4

import app.toolsapi.ReviewAppApi
import reviewapp.ReviewItem
import reviewapp.ReviewItemFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ReviewAppRepositoryImpl(private val service: ReviewAppApi): ReviewAppRepository {

    override fun load(): Single<ReviewItem> {
        // Both the fetch and the conversion run on the IO scheduler once subscribed.
        return service.fetchReviewApp()
            .subscribeOn(Schedulers.io())
            .map {
                ReviewItemFactory.fromData(it)
            }
    }
}
