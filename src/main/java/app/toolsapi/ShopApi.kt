package app.toolsapi

import net.wellavik.data.network.models.homescreen.ShopData
import xo.t_2

interface ShopApi {

    /**
     * GET request for the shop card data.
     */
    @sv0.f_2("tools/main/shop")
    fun fetchShop(): t_2<ShopData>
}
