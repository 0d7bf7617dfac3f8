package q20

/**
 * All fields default to null, but WeddingDetailsMapper always fills them with non-null strings.
 */
data class WeddingDetailsEntity(
    val title: String? = null,
    val subtitle: String? = null,
    val buttonTitle: String? = null,
    val imageUrl: String? = null,
)
