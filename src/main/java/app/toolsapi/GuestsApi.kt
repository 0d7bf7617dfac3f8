/*
 * Declares a Retrofit endpoint fetching GuestsData, sending the caller's Int as the
 * isGuestAppInstalled query parameter.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.GuestsData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GuestsApi {

    @GET("tools/main/guestApp")
    fun fetchGuests(@Query("isGuestAppInstalled") guestAppInstalled: Int): Single<GuestsData>
}
