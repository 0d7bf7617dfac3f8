package app.toolsapi

import net.wellavik.data.network.models.homescreen.ContestData
import xo.t_2

interface ContestApi {

    /**
     * GET request for the contest card data.
     */
    @sv0.f_2("tools/main/contest")
    fun fetchContest(): t_2<ContestData>
}
