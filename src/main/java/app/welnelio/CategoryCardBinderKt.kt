/*
 * Binds one searched-vendor category card to its view holder by passing the card's callbacks,
 * title, vendors and categories to the holder's setters.
 */
package app.welnelio

import app.search.vendor.SearchedVendorEntity
import app.search.vendor.SearchedVendorItemEntity
import tracking.TrackingParamsEntity as TrackingParams

internal fun CategoryCardViewHolder.bindCategoryCard(
    card: SearchedVendorEntity,
    action: () -> Unit,
    errorAction: () -> Unit,
    nextAction: (String) -> Unit,
    onCategorySelected: (String, String, TrackingParams?) -> Unit,
    onVendorClicked: ((SearchedVendorItemEntity) -> Unit)?
) {
    this.setViewAllAction(action)
    this.setErrorAction(errorAction)
    this.setNextAction(nextAction)
    this.setOnCategorySelected(onCategorySelected)
    this.setOnVendorClicked(onVendorClicked)
    // The view-all link is shown only when the card has a non-empty action URL.
    this.setViewAllVisible(card.actionUrl.isNotEmpty())
    this.setTitle(card.title)
    this.setVendors(card.items)
    this.refreshVendors()
    // This runs after the category callback is set, so a first-tab preselection in setCategories
    // can already report it.
    this.setCategories(card.categories)
}
