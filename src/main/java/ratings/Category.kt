package ratings

/**
 * A category of the recommended-vendors card's filter bar; position is its place in the card's list.
 */
data class Category(
    val position: Int,
    val name: String
)
