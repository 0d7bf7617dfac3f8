package locale

import android.os.Build

/**
 * Factory to create the most appropriate [LocaleProvider] for the current Android platform.
 */
object LocaleProviderFactory {
    /**
     * Creates a [LocaleProvider] best suited for the running device.
     *
     * Chooses [LocaleListProvider] on API 24+ (LocaleList available) and [LegacyLocaleProvider]
     * on older versions.
     */
    fun createProvider(): LocaleProvider =
        if (Build.VERSION.SDK_INT >= 24) LocaleListProvider() else LegacyLocaleProvider()
}
