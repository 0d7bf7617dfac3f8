package app.toolsapi

import net.wellavik.data.network.models.homescreen.QuaneLixData
import xo.t_2

interface QuaneLixApi {

    /**
     * GET request for the tools stats data.
     */
    @sv0.f_2("tools/main/stats")
    fun fetchQuaneLix(): t_2<QuaneLixData>
}
