package tools.links

import ov0.Response
import sv0.Url
import sv0.c_2
import sv0.e_2
import sv0.o_2
import xo.Single

internal interface LinksApi {

    /**
     * The completed field is sent as 1 unless the caller passes another value.
     */
    @e_2
    @o_2
    fun linksLayerShowed(
        @Url url: String,
        @c_2("completed") completed: Int = 1
    ): Single<Response<Void>>
}
