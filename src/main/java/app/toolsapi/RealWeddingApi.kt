/*
 * Declares a Retrofit endpoint loading RealWeddingData from the shared real-wedding path as a
 * Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.RealWeddingData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface RealWeddingApi {
    @GET("tools/main/share/realwedding")
    fun fetchRealWedding(): Single<RealWeddingData>
}
