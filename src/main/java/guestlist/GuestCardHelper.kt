package guestlist

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.GuestListItem
import net.wellavik.data.network.models.homescreen.GuestListResponse
import tracking.toDomain

// data to entities map extension
fun GuestListResponse.toGuestListEntity(): GuestListCard {
    // Map the response items, or use an empty list when they are missing
    val guestCounts = this.items?.map { item -> item.toGuestListItemEntity() } ?: ArrayList()

    // Create the GuestListCard entity from the response
    return GuestListCard(
        title = this.title ?: "",
        description = this.description ?: "",
        items = guestCounts,
        originalImageUrl = this.background?.original ?: "",
        retinaImageUrl = this.background?.retina ?: "",
        linkTitle = this.link.title ?: "",
        linkUrl = this.link.url ?: "",
        linkClickTracking = link.trackingParams?.toDomain(),
        cardShowTracking = trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}

// Helper function to map GuestListItem to GuestCount
fun GuestListItem.toGuestListItemEntity(): GuestCount {
    // A null title or type becomes an empty string and a null num becomes 0. After this mapping, a
    // missing count cannot be told apart from a real zero count.
    return GuestCount(
        title = this.title ?: "",
        counter = this.num ?: 0,
        type = this.type ?: ""
    )
}

// Returns the first item whose type matches the given status, or null if there is none
fun GuestListCard.findItemByType(type: GuestStatus): GuestCount? =
    this.items.firstOrNull { it.type == type.value }
