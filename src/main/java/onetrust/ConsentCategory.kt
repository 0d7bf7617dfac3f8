package onetrust

/**
 * Consent categories of the consent platform, each with the group id the SDK knows it by.
 */
enum class ConsentCategory(val groupId: String) {
    PERFORMANCE("C0002"),
    FUNCTIONAL("C0003"),
    TARGETING("C0004"),
    SOCIAL_MEDIA("C0005")
}
