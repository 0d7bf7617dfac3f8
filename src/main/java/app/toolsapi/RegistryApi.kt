package app.toolsapi

import net.wellavik.data.network.models.homescreen.RegistryData
import xo.t_2

interface RegistryApi {

    /**
     * Exposed as a property; each read of the getter builds a new request.
     */
    @get:sv0.f_2("tools/main/registry")
    val registry: t_2<RegistryData>
}
