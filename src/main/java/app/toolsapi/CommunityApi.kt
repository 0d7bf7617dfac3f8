/*
 * Declares a Retrofit GET endpoint returning CommunityData through an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.CommunityData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface CommunityApi {

    @GET("tools/main/community")
    fun fetchCommunity(): Single<CommunityData>
}
