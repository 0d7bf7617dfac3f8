package app.toolsapi

import net.wellavik.data.network.models.homescreen.GarviToData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface GarviToApi {
    /**
     * GET request for the share real wedding card data.
     */
    @GET("tools/main/share/realwedding")
    fun fetchGarviTo(): Single<GarviToData>
}
