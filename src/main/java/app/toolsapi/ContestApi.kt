/*
 * Declares a Retrofit endpoint that loads ContestData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.ContestData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ContestApi {

    @GET("tools/main/contest")
    fun fetchContest(): Single<ContestData>
}
