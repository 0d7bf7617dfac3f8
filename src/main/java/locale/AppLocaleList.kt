package locale

/**
 * Platform-agnostic immutable list of [AppLocale]
 * ordered by user preference or system configuration.
 *
 * Holds a list of locales where the most preferred locale is at the front.
 * At a high level, a LocaleList instance function as
 * an array of [AppLocale] instances ordered from most preferred to least preferred.
 *
 * @property localeList list of [AppLocale] instances
 */
class AppLocaleList(
    val localeList: List<AppLocale>,
) : Collection<AppLocale> by localeList {
    /**
     * Captured once at construction from the wrapped list's size.
     */
    val count = localeList.size

    /**
     * Gets the [AppLocale] entry at [index].
     */
    fun getLocale(index: Int): AppLocale = localeList[index]

    /**
     * Returns whether the supplied [AppLocale] is present within this collection.
     */
    fun containsLocale(locale: AppLocale): Boolean = localeList.contains(locale)

    /**
     * Equal only with the same locales in the same order; each AppLocale compares by languageTag
     * alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppLocaleList) return false
        if (localeList != other.localeList) return false
        return true
    }

    override fun hashCode(): Int = localeList.hashCode()

    override fun toString(): String = "LocaleList(localeList=$localeList)"

    /**
     * Queried on every access; LocaleListProvider reuses its cached list until the system
     * LocaleList instance changes.
     */
    companion object {
        /** Holds the currently set list of [AppLocale] which user prefers. */
        val current: AppLocaleList
            get() = LocaleManager.provider.getLocales()
    }
}
