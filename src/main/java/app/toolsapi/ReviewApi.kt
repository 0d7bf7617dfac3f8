/*
 * Declares a Retrofit endpoint that loads ReviewData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.ReviewData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ReviewApi {

    @GET("tools/main/review")
    fun fetchReview(): Single<ReviewData>
}
