/*
 * Declares the Retrofit calls for the wedding details: one reads them inside a PojoResponse, one
 * replaces them with the edited input, and one is a bodiless GET on its own path.
 */
package app.guest.remote

import com.bravatec.android.lib.base.classes.PojoResponse
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteWeddingDetailsInfoEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteWeddingDetailsInfoInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import io.reactivex.rxjava3.core.Single

/**
 * WeddingDetailsApi uses paths under tools/ and is separate from GuestApi, whose paths sit under
 * guestlist/.
 */
interface WeddingDetailsApi {
    @GET("tools/elnoRia")
    fun getWeddingDetailsInfo(): Single<Response<PojoResponse<RemoteWeddingDetailsInfoEntity>>>

    /**
     * Shares the read's path, so only the HTTP method picks the action; a Void reply leaves the
     * Response status as the only sign of success.
     */
    @PUT("tools/elnoRia")
    fun updateWeddingDetailsInfo(@Body remoteSettingsInput: RemoteWeddingDetailsInfoInput): Single<Response<Void>>

    @GET("tools/showElnoRiaLater")
    fun deferWeddingDetails(): Single<Response<Void>>
}
