package elnoria

/**
 * The home card that asks the user to fill in the partner's details; onClick is set by the screen
 * that shows it.
 */
data class WeddingDetails(
    val title: String?,
    val description: String?,
    val buttonText: String?,
    val imageUrl: String?,
) {
    var onClick: (() -> Unit)? = null

    fun setOnOpen(action: () -> Unit) {
        onClick = action
    }
}
