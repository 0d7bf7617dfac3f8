package app.toolsapi

import net.wellavik.data.network.models.homescreen.GuestListData
import xo.t_2

interface GuestListApi {

    /**
     * GET request for the guest list card data.
     */
    @sv0.f_2("tools/main/guestList")
    fun fetchGuestList(): t_2<GuestListData>
}
