/*
 * Declares a Retrofit endpoint that loads DressesData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.DressesData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface DressesApi {

    @GET("tools/main/dresses")
    fun fetchDresses(): Single<DressesData>
}
