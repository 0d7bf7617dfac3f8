/*
 * Immutable value holder that gathers home-screen data from several domain and network models into
 * one object. As a data class it gets value equality, copy and componentN functions without extra
 * code.
 */
package net.wellavik.domain.homescreen.main.model

import com.google.gson.JsonElement
import net.wellavik.data.network.models.homescreen.AlertData
import net.wellavik.domain.homescreen.avatar.model.AvatarEntity
import soldetro.VendorReviewsEntity
import whatsnew.WhatsNewLayerEntity

/**
 * Most fields are nullable, so consumers must handle absence. Sections is non-null but may be
 * empty, and trackingInfo is kept as untyped Gson JSON.
 */
data class MainEntity(
    val title: String,
    val weddingDate: Long?,
    val backgroundPhoto: String?,
    val avatarOwner: AvatarEntity?,
    val avatarPartner: AvatarEntity?,
    val venueName: String?,
    val website: WebsiteEntity?,
    val menu: MenuEntity?,
    val sections: List<String>,
    val userData: UserDataEntity?,
    val cards: PreloadedCardsEntity?,
    val deals: MainDealsEntity?,
    val alerts: List<AlertData>?,
    val pendingMessages: PendingMessageEntity?,
    val trackingInfo: JsonElement?,
    val hasToShowInitPlanner: Boolean,
    val showWeddingDetails: Boolean,
    val whatsNewLayer: WhatsNewLayerEntity?,
    val vendorLayerEntity: VendorLayerEntity?,
    val vendorReviews: VendorReviewsEntity?,
)
