/*
 * Retrofit endpoint with no parameters that fetches the share countdown wrapped in a PojoResponse.
 */
package user

import com.bravatec.android.lib.base.classes.PojoResponse
import net.wellavik.core.core_domain_user.data.entities.pellarex.RemoteShareCountdownEntity
import retrofit2.http.GET

interface ShareCountdownApi {

    @GET("tools/main/pellaRex")
    suspend fun getShareCountdown(): PojoResponse<RemoteShareCountdownEntity>
}
