/*
 * Fetches recommended vendors from the recommendations API, either unfiltered or filtered by thumb
 * and category, and maps each response to a filter state. Both calls subscribe on the io
 * scheduler.
 */
package app.recommended

import app.toolsapi.RecommendationsApi
import net.wellavik.data.network.models.homescreen.RecommendedVendorData
import ratings.CategoryFiltersState as FilterState
import recommendedmodel.VendorMapper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class RecommendedRepositoryImpl(
    private val recommendedService: RecommendationsApi
) : RecommendedRepository {

    /**
     * Implements the card-source load with the unfiltered recommendations.
     */
    override fun load(): Single<FilterState> {
        return recommendedService.fetchRecommendations()
            .subscribeOn(Schedulers.io())
            .map(RecommendedVendorMapper)
    }

    /**
     * thumbId and categoryId pass unchanged to the filtered fetch.
     */
    override fun getRecommendedByThumb(thumbId: String, categoryId: String): Single<FilterState> {
        return recommendedService.fetchFilteredRecommendations(thumbId, categoryId)
            .subscribeOn(Schedulers.io())
            .map(ThumbVendorMapper)
    }

    /**
     * Both mappers delegate to VendorMapper, so unfiltered and filtered responses become filter
     * states the same way.
     */
    private object RecommendedVendorMapper : (RecommendedVendorData) -> FilterState {
        override fun invoke(it: RecommendedVendorData): FilterState = VendorMapper.map(it)
    }

    private object ThumbVendorMapper : (RecommendedVendorData) -> FilterState {
        override fun invoke(it: RecommendedVendorData): FilterState = VendorMapper.map(it)
    }
}
