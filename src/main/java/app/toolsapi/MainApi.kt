/*
 * Declares a Retrofit GET where each entry of the query map becomes one query parameter.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.MainData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MainApi {

    @GET("tools/main")
    fun fetchMain(@QueryMap query: MutableMap<String, Any>): Single<MainData>
}
