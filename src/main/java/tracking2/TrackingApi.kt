/*
 * Retrofit endpoint that POSTs the trackings JSON as a single form field and exposes only the
 * response, with no body.
 */
package tracking2

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TrackingApi {

    @POST("trace/internalTracking.php")
    @FormUrlEncoded
    fun postTrackings(
        @Field("trackings") trackingsJson: String
    ): Single<Response<Void>>
}
