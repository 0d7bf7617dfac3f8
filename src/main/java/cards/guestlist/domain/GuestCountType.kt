package cards.guestlist.domain

import guestlist.GuestCount
import guestlist.GuestListCard

/**
 * The guest-list card's count sections; value is the item type the response names.
 */
enum class GuestCountType(val value: String) {
    GUESTS("guests"),
    ATTENDING("attending"),
    PENDING("pending"),
    SEATED("seated")
}

// Returns the first count whose type matches the given status, or null if there is none
fun findGuestCount(card: GuestListCard, status: GuestCountType): GuestCount? =
    card.items.firstOrNull { it.type == status.value }
