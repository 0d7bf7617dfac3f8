/*
 * Exposes the registry GET as a property getter, so each read creates a new Single.
 */
package app.toolsapi

import net.wellavik.data.network.models.homescreen.RegistryData
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

interface RegistryApi {

    @get:GET("tools/main/registry")
    val registry: Single<RegistryData>
}
