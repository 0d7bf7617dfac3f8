package app.toolsapi

import net.wellavik.data.network.models.homescreen.DealsData
import net.wellavik.data.network.response.DefaultResponse
import xo.t_2

interface DealsApi {

    @sv0.f_2("tools/main/deals")
    fun fetchDeals(): t_2<DealsData>

    /**
     * Sends every id as a repeated dealIds[] query value; platform defaults to 2.
     */
    @sv0.o_2("tools/main/deals/optIn")
    fun optInDeal(
        @sv0.t_2("dealIds[]") dealId: List<Int>,
        @sv0.t_2("platform") platform: Int = 2
    ): t_2<DefaultResponse>

    /**
     * dealId fills the {dealId} path segment; platform defaults to 2.
     */
    @sv0.p_2("tools/main/deals/{dealId}/print")
    fun printDeal(
        @sv0.s_2("dealId") dealId: Int,
        @sv0.t_2("platform") platform: Int = 2
    ): t_2<DefaultResponse>
}
