/*
 * Fetches the review card on the io scheduler and maps it with toEntity; callers choose where to
 * observe.
 */
package review

import app.toolsapi.ReviewApi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The review card from tools/main/review.
 */
class ReviewRepositoryImpl(private val api: ReviewApi) : ReviewRepository {
    override fun getReview(): Single<ReviewEntity> = api.fetchReview()
        .subscribeOn(Schedulers.io())
        .map { it.toEntity() }
}
