/*
 * Declares a Retrofit endpoint that loads InboxData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.InboxData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface InboxApi {

    @GET("tools/main/inbox")
    fun fetchInbox(): Single<InboxData>
}
