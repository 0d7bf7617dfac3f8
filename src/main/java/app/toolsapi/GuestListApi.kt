/*
 * Declares a Retrofit endpoint that loads GuestListData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.GuestListData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface GuestListApi {

    @GET("tools/main/guestList")
    fun fetchGuestList(): Single<GuestListData>
}
