/*
 * Models the home screen response as one immutable value, grouping user, card and menu data with
 * optional layers.
 */
package net.wellavik.data.network.models.homescreen

import com.google.gson.JsonElement
import net.wellavik.data.network.models.homescreen.bralaria.VendorReviewsData

/**
 * trackingInfo stays an untyped JsonElement, and every field typed with ? may be null.
 */
data class MainResponse(
    val sections: List<String>,
    val userData: UserDataData,
    val mainInfo: MainInfoData,
    val dealsLayer: MainDealsData?,
    val trackingInfo: JsonElement?,
    val cards: List<PreloadedCardsData>,
    val whatsNewLayer: WhatsNewLayerData?,
    val vendorLayer: VendorLayerData?,
    val menu: MenuData?,
    val bralaRia: VendorReviewsData?
)
