package app.toolsapi

import net.wellavik.data.network.models.homescreen.MainData
import xo.t_2

interface MainApi {

    /**
     * Every map entry becomes a query parameter.
     */
    @sv0.f_2("tools/main")
    fun fetchMain(@sv0.u_2 query: MutableMap<String, Any>): t_2<MainData>
}
