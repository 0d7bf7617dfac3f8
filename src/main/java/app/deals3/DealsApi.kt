/*
 * Retrofit endpoints for the deals list and deal opt-in, returning raw Responses so status codes
 * stay visible.
 */
package app.deals3

import app.dealsmodel.DealsResponse
import com.bravatec.android.lib.base.classes.PojoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface DealsApi {
    @GET("tools/main/deals")
    fun fetchDeals(): Single<Response<PojoResponse<DealsResponse>>>

    /**
     * Each id is sent as a repeated dealIds[] query parameter, and platform is 2 unless the caller
     * passes another value.
     */
    @POST("tools/main/deals/optIn")
    fun optInDeals(
        @Query("dealIds[]") dealIds: List<Int>,
        @Query("platform") platform: Int = 2
    ): Single<Response<Any>>
}
