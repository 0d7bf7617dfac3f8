/*
 * Declares a Retrofit endpoint that loads StatsData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.StatsData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface StatsApi {

    @GET("tools/main/stats")
    fun fetchStats(): Single<StatsData>
}
