package app.guest.remote

import com.bravatec.android.lib.base.classes.PojoResponse
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteElnoRiaInfoEntity
import net.wellavik.core.domain.guest.data.datasources.remoteguest.model.elnoria.RemoteElnoRiaInfoInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import io.reactivex.rxjava3.core.Single

/**
 * ElnoRiaApi uses paths under tools/ and is separate from GuestApi, whose paths sit under
 * guestlist/.
 */
interface ElnoRiaApi {
    @GET("tools/elnoRia")
    fun getElnoRiaInfo(): Single<Response<PojoResponse<RemoteElnoRiaInfoEntity>>>

    @PUT("tools/elnoRia")
    fun updateElnoRiaInfo(@Body remoteSettingsInput: RemoteElnoRiaInfoInput): Single<Response<Void>>

    /**
     * Although this endpoint defers the guest layer, it is a GET with no parameters and its
     * response body is discarded as Void.
     */
    @GET("tools/showElnoRiaLater")
    fun deferElnoRia(): Single<Response<Void>>
}
