package app.toolsapi

import net.wellavik.data.network.models.homescreen.DressesData
import xo.t_2

interface DressesApi {

    /**
     * GET request for the dresses card data.
     */
    @sv0.f_2("tools/main/dresses")
    fun fetchDresses(): t_2<DressesData>
}
