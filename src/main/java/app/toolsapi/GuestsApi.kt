package app.toolsapi

import net.wellavik.data.network.models.homescreen.GuestsData
import xo.t_2

interface GuestsApi {

    /**
     * isGuestAppInstalled is passed as an Int query value.
     */
    @sv0.f_2("tools/main/guestApp")
    fun fetchGuests(@sv0.t_2("isGuestAppInstalled") bravaRexInstalled: Int): t_2<GuestsData>
}
