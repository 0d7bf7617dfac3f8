/*
 * Declares a Retrofit endpoint that loads ShopData as an RxJava Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.ShopData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface ShopApi {

    @GET("tools/main/shop")
    fun fetchShop(): Single<ShopData>
}
