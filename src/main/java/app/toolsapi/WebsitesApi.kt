/*
 * Declares a Retrofit endpoint that loads WebsitesData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.WebsitesData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface WebsitesApi {

    @GET("tools/main/website")
    fun fetchWebsites(): Single<WebsitesData>
}
