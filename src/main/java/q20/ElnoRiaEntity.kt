package q20

/**
 * All fields default to null, but ElnoRiaMapper always fills them with non-null strings.
 */
data class ElnoRiaEntity(
    val title: String? = null,
    val subtitle: String? = null,
    val buttonTitle: String? = null,
    val imageUrl: String? = null,
)
