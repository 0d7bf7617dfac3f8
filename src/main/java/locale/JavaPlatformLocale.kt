package locale

import java.util.Locale

/**
 * JVM implementation of [PlatformLocale] backed by [java.util.Locale].
 *
 * Wraps a Java Locale instance and exposes its language tag and country through the
 * platform-agnostic [PlatformLocale] interface. Instances of this class are produced by the
 * [LocaleProvider] implementations ([LegacyLocaleProvider] and [LocaleListProvider]).
 *
 * @property javaLocale the underlying [Locale] instance used to resolve locale information.
 */
class JavaPlatformLocale(val javaLocale: Locale) : PlatformLocale {
    /**
     * The IETF language tag for this locale, as produced by [Locale.toLanguageTag] (e.g. "en-US").
     */
    override val languageTag: String
        get() = javaLocale.toLanguageTag()

    /**
     * The ISO 3166 alpha-2 country code for this locale (e.g. "US"), or an empty string if the
     * locale has no country code.
     */
    override val country: String
        get() = javaLocale.country
}
