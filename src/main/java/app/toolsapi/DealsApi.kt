/*
 * Retrofit endpoints for deals: fetching the list, opting in to several deals in one request, and
 * marking one deal, addressed by its path id, as printed.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.DealsData
import net.wellavik.data.network.response.DefaultResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DealsApi {

    @GET("tools/main/deals")
    fun fetchDeals(): Single<DealsData>

    @POST("tools/main/deals/optIn")
    fun optInDeal(
        @Query("dealIds[]") dealId: List<Int>,
        @Query("platform") platform: Int = 2
    ): Single<DefaultResponse>

    @PUT("tools/main/deals/{dealId}/print")
    fun printDeal(
        @Path("dealId") dealId: Int,
        @Query("platform") platform: Int = 2
    ): Single<DefaultResponse>
}
