package locale

/**
 * A multiplatform wrapper for locale information.
 *
 * This class provides a platform-independent way to represent a specific locale,
 * which consists of language and country codes.
 *
 * @property languageTag IETF BCP 47 language tag (e.g., "en-US", "fr-CA")
 */
class AppLocale(
    val platformLocale: PlatformLocale,
) {
    val languageTag: String
        get() = platformLocale.languageTag

    val country: String
        get() = platformLocale.country

    /**
     * Creates a new AppLocale instance with the specified language tag.
     *
     * @param languageTag IETF BCP 47 language tag (e.g., "en-US", "fr-CA")
     */
    constructor(languageTag: String) : this(LocaleManager.provider.fromLanguageTag(languageTag))

    /**
     * Equality and hashing use only languageTag, so locales from different providers with the same
     * tag match.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int = languageTag.hashCode()

    override fun toString(): String = languageTag

    companion object {
        /**
         * Throws if the provider returns an empty list, since index 0 is read without a check.
         */
        val current: AppLocale
            get() = LocaleManager.provider.getLocales().getLocale(0)
    }
}
