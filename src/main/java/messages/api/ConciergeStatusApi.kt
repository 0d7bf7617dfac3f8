/*
 * Retrofit GET for concierge/status; null arguments are dropped from the query string, and HTTP
 * error statuses arrive inside the Response, not as stream errors.
 */
package messages.api

import com.bravatec.android.lib.base.classes.PojoResponseAndError
import io.reactivex.rxjava3.core.Single
import net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model.RemoteChatEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ConciergeStatusApi {

    @GET("concierge/status")
    fun fetchStatus(
        @Query("type") type: String?,
        @Query("idItem") idItem: String?,
        @Query("url") url: String?
    ): Single<Response<PojoResponseAndError<RemoteChatEntity>>>
}
