package app.toolsapi

import net.wellavik.data.network.models.homescreen.GarviToData
import xo.t_2

interface GarviToApi {
    /**
     * GET request for the share real wedding card data.
     */
    @sv0.f_2("tools/main/share/realwedding")
    fun fetchGarviTo(): t_2<GarviToData>
}
