/*
 * Retrofit PATCH that sets a vendor's booked value, passed as an Int query parameter, returning a
 * bodyless Response.
 */
package messages.api

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.PATCH

interface VendorManagerApi {

    @PATCH("vendormanager/vendors/{id}")
    fun updateVendorBooked(@Path("id") id: Int, @Query("booked") booked: Int): Single<Response<Void>>
}
