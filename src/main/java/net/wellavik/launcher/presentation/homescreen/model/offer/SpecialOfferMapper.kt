package net.wellavik.launcher.presentation.homescreen.model.offer

import net.wellavik.data.network.models.homescreen.MainDealsItems
import net.wellavik.domain.homescreen.main.model.MainDealsEntity

/**
 * Builds a SpecialOffer from a domain MainDealsEntity by copying the view-all fields. It then
 * turns each deal into an Offer through toOffer, keeping the deals' order.
 */
val MainDealsEntity.toSpecialOffer: SpecialOffer
    get() {
        return SpecialOffer(
            viewAllTitle = viewAllTitle,
            viewAllUrl = viewAllUrl,
            offers = deals.map(MainDealsItems::toOffer)
        )
    }
