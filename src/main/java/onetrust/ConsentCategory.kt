package onetrust

/**
 * The consent categories the app asks about, each with its consent group id.
 */
enum class ConsentCategory(val groupId: String) {
    PERFORMANCE("C0002"),
    FUNCTIONAL("C0003"),
    TARGETING("C0004"),
    SOCIAL_MEDIA("C0005")
}
