/*
 * Retrofit endpoints for recommendations: an unfiltered list and one narrowed by thumbId and
 * categId, both returning RecommendedVendorData.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.RecommendedVendorData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendationsApi {

    @GET("tools/main/recommendations")
    fun fetchRecommendations(): Single<RecommendedVendorData>

    @GET("tools/main/recommendations/filtered")
    fun fetchFilteredRecommendations(
        @Query("thumbId") thumbId: String,
        @Query("categId") categId: String
    ): Single<RecommendedVendorData>
}
