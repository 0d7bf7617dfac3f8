/*
 * A form-encoded POST to a URL the caller supplies, with a completed field that defaults to 1.
 * Response<Void> carries no parsed body.
 */
package tools.links

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

internal interface LinksApi {

    @FormUrlEncoded
    @POST
    fun linksLayerShowed(
        @Url url: String,
        @Field("completed") completed: Int = 1
    ): Single<Response<Void>>
}
