package locale

/** Holds the [LocaleProvider] chosen for the running device. */
object LocaleManager {
    /**
     * Picked once when LocaleManager initializes; AppLocale and AppLocaleList share it.
     */
    val provider: LocaleProvider = LocaleProviderFactory.createProvider()
}
