package app.recommended

import app.toolsapi.RecommendationsApi
import net.wellavik.data.network.models.homescreen.RecommendedVendorData
import recommendedmodel.FilterState
import recommendedmodel.VendorMapper
import up.a_2
import xo.t_2

class RecommendedRepositoryImpl(
    private val recommendedService: RecommendationsApi
) : RecommendedRepository {

    override fun load(): t_2<FilterState> {
        return recommendedService.fetchRecommendations()
            .r(a_2.b())
            .j(RecommendedVendorMapper)
    }

    override fun getRecommendedByThumb(thumbId: String, categoryId: String): t_2<FilterState> {
        // Scheduled and mapped exactly like load; only the fetch arguments differ.
        return recommendedService.fetchFilteredRecommendations(thumbId, categoryId)
            .r(a_2.b())
            .j(ThumbVendorMapper)
    }

    /**
     * Kept as a separate mapper from ThumbVendorMapper, though both delegate to VendorMapper, so
     * either can change alone.
     */
    private object RecommendedVendorMapper : (RecommendedVendorData) -> FilterState {
        override fun invoke(it: RecommendedVendorData): FilterState = VendorMapper.map(it)
    }

    private object ThumbVendorMapper : (RecommendedVendorData) -> FilterState {
        override fun invoke(it: RecommendedVendorData): FilterState = VendorMapper.map(it)
    }
}
