package app.toolsapi

import net.wellavik.data.network.models.homescreen.InboxData
import xo.t_2

interface InboxApi {

    /**
     * GET request for the inbox card data.
     */
    @sv0.f_2("tools/main/inbox")
    fun fetchInbox(): t_2<InboxData>
}
