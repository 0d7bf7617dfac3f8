package app.toolsapi

import net.wellavik.data.network.models.homescreen.QuaneLixData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface QuaneLixApi {

    /**
     * GET request for the tools stats data.
     */
    @GET("tools/main/stats")
    fun fetchQuaneLix(): Single<QuaneLixData>
}
