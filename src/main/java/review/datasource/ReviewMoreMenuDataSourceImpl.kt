/*
 * Declares a review more-menu data source holding a ReviewStorage, adding no members.
 */
package review.datasource

import app.review.domain.ReviewStorage

internal class ReviewMoreMenuDataSourceImpl(
    private val reviewRepository: ReviewStorage
) : ReviewMoreMenuDataSource
