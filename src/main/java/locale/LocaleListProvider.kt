package locale

import android.os.LocaleList
import java.util.Locale
import o3.q_2

/**
 * Locale provider for Android API 24+ that preserves the system's ordered LocaleList.
 *
 * It caches the converted [AppLocaleList] and only rebuilds it when [LocaleList.getDefault]
 * returns a different instance.
 */
class LocaleListProvider : LocaleProvider {
    private val lock = q_2.a()
    private var cachedLocales: AppLocaleList? = null
    private var cachedPlatformList: LocaleList? = null

    override fun getLocales(): AppLocaleList {
        val currentList = LocaleList.getDefault()
        // Both cache fields change together under the lock, so the cached list always matches
        // cachedPlatformList.
        synchronized(lock) {
            // Rebuild only when the platform hands out a different LocaleList instance.
            if (cachedLocales == null || currentList !== cachedPlatformList) {
                // Order is kept, so index 0 stays the most preferred locale.
                val built = AppLocaleList(
                    List(currentList.size()) { index ->
                        AppLocale(JavaPlatformLocale(currentList[index]))
                    },
                )
                cachedLocales = built
                cachedPlatformList = currentList
                return built
            }
            // Cannot be null here: the branch above fills the cache whenever it is empty.
            return cachedLocales!!
        }
    }

    override fun fromLanguageTag(languageTag: String): PlatformLocale =
        JavaPlatformLocale(Locale.forLanguageTag(languageTag))
}
