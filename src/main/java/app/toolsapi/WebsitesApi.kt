package app.toolsapi

import net.wellavik.data.network.models.homescreen.WebsitesData
import xo.t_2

interface WebsitesApi {

    /**
     * GET request for the website card data.
     */
    @sv0.f_2("tools/main/website")
    fun fetchWebsites(): t_2<WebsitesData>
}
