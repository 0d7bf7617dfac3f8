package net.wellavik.data.network.models.homescreen

/**
 * How a card's content is laid out, as the layout number the card's response carries.
 */
enum class LayoutType(val value: Int) {
    VERTICAL(0),
    HORIZONTAL(1)
}
