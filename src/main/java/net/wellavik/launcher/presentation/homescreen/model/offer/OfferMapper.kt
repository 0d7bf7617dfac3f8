/*
 * Copies a network MainDealsItems one to one into an Offer, renaming isNew to isNewDeal, while
 * checked keeps its default of false.
 */
package net.wellavik.launcher.presentation.homescreen.model.offer

import net.wellavik.data.network.models.homescreen.MainDealsItems

val MainDealsItems.toOffer: Offer
    get() {
        return Offer(
            id = id,
            name = name,
            title = title,
            description = description,
            image = image,
            isNewDeal = isNew
        )
    }
