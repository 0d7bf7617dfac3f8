/*
 * Fills a guest list card holder from a GuestListCard. It wires the click action, the texts and
 * the image URL, then handles four guest count rows: each row is shown only when findGuestCount
 * returns a count for that type, and its title and counter are then copied into the row.
 */
package cards.guestlist

import guestlist.GuestListCard
import cards.guestlist.domain.GuestCountType.ATTENDING
import cards.guestlist.domain.GuestCountType.GUESTS
import cards.guestlist.domain.GuestCountType.PENDING
import cards.guestlist.domain.GuestCountType.SEATED
import cards.guestlist.domain.findGuestCount

fun GuestListCardViewHolder.bindCard(card: GuestListCard, action: () -> Unit) {

    setOnClickAction(action)
    setCardTitle(card.title)
    // The retina flag fixed at holder construction picks which URL is assigned, and assigning it
    // starts the image load.
    imageUrl = if (isRetina()) card.retinaImageUrl else card.originalImageUrl
    setSubtitle(card.description)
    setSummary(card.linkTitle)
    setImageVisible(imageUrl.isNullOrEmpty().not())
    setMenuVisible(card.items.isEmpty().not())

    // Each lookup runs twice, once for visibility and once for content. A missing count hides the
    // row without clearing its old text.
    setGuestsVisible(findGuestCount(card, GUESTS) != null)
    findGuestCount(card, GUESTS)?.run {
        setGuestsTitle(this.title)
        setGuestsCounter(this.counter.toString())
    }

    setAttendingVisible(findGuestCount(card, ATTENDING) != null)
    findGuestCount(card, ATTENDING)?.run {
        setAttendingTitle(this.title)
        setAttendingCounter(this.counter.toString())
    }
    setPendingVisible(findGuestCount(card, PENDING) != null)
    findGuestCount(card, PENDING)?.run {
        setPendingTitle(this.title)
        setPendingCounter(this.counter.toString())
    }
    setSeatedVisible(findGuestCount(card, SEATED) != null)
    findGuestCount(card, SEATED)?.run {
        setSeatedTitle(this.title)
        setSeatedCounter(this.counter.toString())
    }
}
