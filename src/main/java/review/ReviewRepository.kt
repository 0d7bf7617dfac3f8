package review

import io.reactivex.rxjava3.core.Single

/**
 * Loads the review card: the vendors the couple can review, with the review summary.
 */
interface ReviewRepository {
    fun getReview(): Single<ReviewEntity>
}
