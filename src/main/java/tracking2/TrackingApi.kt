package tracking2

import ov0.Response
import sv0.Field
import sv0.FormUrlEncoded
import sv0.POST
import xo.Single

interface TrackingApi {

    /**
     * Sent as a form field named trackings holding the whole JSON batch, not as a JSON body.
     */
    @POST("trace/internalTracking.php")
    @FormUrlEncoded
    fun postTrackings(
        @Field("trackings") trackingsJson: String
    ): Single<Response<Void>>
}
