package dealsmodel

/**
 * One deal on the deals card.
 */
data class Deal(
    val id: Int,
    val title: String,
    val description: String,
    val imageUrl: String
) {
    var checked: Boolean = false
}
