/*
 * Card source of category filter states that can also be fetched by thumb and category.
 */
package app.recommended

import cards.CardSource
import ratings.CategoryFiltersState as FilterState
import io.reactivex.rxjava3.core.Single

interface RecommendedRepository : CardSource<FilterState> {
    fun getRecommendedByThumb(thumbId: String, categoryId: String): Single<FilterState>
}
