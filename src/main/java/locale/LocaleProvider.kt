package locale

/**
 * Strategy interface for bridging platform-specific locale representations with the common
 * [AppLocale] abstraction.
 *
 * Implementations are responsible for converting the runtime's native locale types (e.g. Android's
 * `LocaleList`) into [AppLocale] instances, and for constructing [PlatformLocale]
 * objects from IETF BCP 47 language tags.
 *
 * Typical implementations:
 * - [LocaleListProvider] for API 24+ using [android.os.LocaleList].
 * - `LegacyLocaleProvider` for API < 24 using the default [java.util.Locale].
 */
interface LocaleProvider {
    /**
     * Converts the platform's native representation of the system's ordered locale list into a
     * common [AppLocaleList].
     *
     * The implementation is expected to map each native locale entry to an [AppLocale] while
     * preserving the original ordering.
     *
     * @return an [AppLocaleList] containing the mapped [AppLocale] instances in system preference
     *   order.
     */
    fun getLocales(): AppLocaleList

    /**
     * Creates a [PlatformLocale] from an IETF BCP 47 language tag.
     *
     * @param languageTag a language tag such as "en-US" or "fr-ca".
     * @return a [PlatformLocale] whose properties reflect the given tag.
     */
    fun fromLanguageTag(languageTag: String): PlatformLocale
}
