package app.toolsapi

import net.wellavik.data.network.models.homescreen.CommunityData
import xo.t_2

interface CommunityApi {

    /**
     * GET request for the community card data.
     */
    @sv0.f_2("tools/main/community")
    fun fetchCommunity(): t_2<CommunityData>
}
