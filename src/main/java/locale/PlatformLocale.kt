package locale

/**
 * Platform-agnostic abstraction over a native locale.
 *
 * Implement this interface to expose locale information (tag and country) from any platform (e.g.
 * Android, iOS, JVM) in a uniform way.
 */
interface PlatformLocale {
    /**
     * The language tag for this locale, typically following IETF BCP 47 (e.g. "en-US").
     */
    val languageTag: String

    /**
     * The ISO 3166-1 alpha-2 country code for this locale (e.g. "US"), or an empty value if not
     * applicable.
     */
    val country: String
}
