package app.toolsapi

import net.wellavik.data.network.models.homescreen.RecommendedVendorData
import xo.t_2

interface RecommendationsApi {

    /**
     * Unfiltered variant; the filtered call below needs both ids.
     */
    @sv0.f_2("tools/main/recommendations")
    fun fetchRecommendations(): t_2<RecommendedVendorData>

    /**
     * Both thumbId and categId are sent as query strings.
     */
    @sv0.f_2("tools/main/recommendations/filtered")
    fun fetchFilteredRecommendations(
        @sv0.t_2("thumbId") thumbId: String,
        @sv0.t_2("categId") categId: String
    ): t_2<RecommendedVendorData>
}
