/*
 * Provides locales from the JVM default Locale, read afresh on each call, as a one-entry list.
 */
package locale

import java.util.Locale

class LegacyLocaleProvider : LocaleProvider {
    override fun getLocales(): AppLocaleList = AppLocaleList(
        listOf(AppLocale(JavaPlatformLocale(Locale.getDefault()))),
    )

    override fun fromLanguageTag(languageTag: String): PlatformLocale =
        JavaPlatformLocale(Locale.forLanguageTag(languageTag))
}
