/*
 * Retrofit endpoint posting form-encoded fields to android/review; Response<Void> keeps the status
 * and error body, no parsed body.
 */
package app.review

import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single

interface ReviewApi {

    @FormUrlEncoded
    @POST("android/review")
    fun postReview(@FieldMap fields: Map<String, @JvmSuppressWildcards Any>): Single<Response<Void>>

}
