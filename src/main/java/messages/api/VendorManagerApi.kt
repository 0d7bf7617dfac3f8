package messages.api

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Path
import retrofit2.http.Query
import sv0.n_2

interface VendorManagerApi {

    @n_2("vendormanager/vendors/{id}")
    fun updateVendorBooked(@Path("id") id: Int, @Query("booked") booked: Int): Single<Response<Void>>
}
