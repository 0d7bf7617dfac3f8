/*
 * Declares a Retrofit endpoint that loads ReviewAppData from the review card path.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.ReviewAppData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ReviewAppApi {

    @GET("tools/main/reviewcard")
    fun fetchReviewApp(): Single<ReviewAppData>
}
