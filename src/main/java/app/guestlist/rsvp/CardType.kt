package app.guestlist.rsvp

/**
 * Where the RSVP request sends the guests: the couple's wedding website or a public link.
 */
enum class CardType {
    WEDDING_WEBSITE,
    PUBLIC_URL
}
