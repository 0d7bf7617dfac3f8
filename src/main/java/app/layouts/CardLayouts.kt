/*
 * Gives each home card a layout resource ID, held as a property of a single object. Every entry
 * names a different layout, so the IDs are distinct, and one value can serve as both a card's
 * layout and its view type without the two getting out of step. Go by the property name, not the
 * layout file name, when picking a card.
 */
package app.layouts

import net.wellavik.launcher.R

/**
 * The layout of each home card; HomeCardAdapter uses them as view types as well.
 */
object CardLayouts {
    val downloadGuestAppType = R.layout.brava_rex_content
    val reviewCardType = R.layout.home_card_review
    val weddingDetailsCardType = R.layout.home_card_elno_ria
    val venueRecommendationsType = R.layout.home_card_venue_recommendations
    val reviewVendorType = R.layout.home_card_review_vendor
    val guestListType = R.layout.home_guest_list_card
    val registryType = R.layout.home_card_registry
    val vendorsManagerType = R.layout.home_card_vendors_manager
    val shopType = R.layout.home_card_shop
    val dealsType = R.layout.home_deals_card
    val tasksType = R.layout.home_card_tasks
    val myDressesType = R.layout.home_card_dresses
    val statsType = R.layout.home_card_list
    val contestType = R.layout.home_card_contest
    val searchedType = R.layout.home_card_nornevik
    val websiteType = R.layout.home_card_website
    val realWeddingType = R.layout.home_card_garvito
    val unknownType = R.layout.home_card_unknown
}
