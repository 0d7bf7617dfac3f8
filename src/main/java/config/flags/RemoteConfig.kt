/*
 * Declares read-only, remotely configured settings: boolean switches for features, layouts and
 * modes; strings for the endpoint, locale, region, theme and variant; and integer limits such as
 * retries, timeouts and item counts. buildConfig is the only method.
 */
package config.flags

import io.reactivex.rxjava3.core.Completable

interface RemoteConfig {

    val isTrackingEnabled: Boolean

    val isLoginRequired: Boolean

    val isPremiumUser: Boolean

    val isHomeScreenVisible: Boolean

    val isSearchEnabled: Boolean

    val isPushEnabled: Boolean

    /**
     * Takes default values keyed by name and whether Google Play Services is available. It reports
     * completion or failure through the returned Completable, not through a value.
     */
    fun buildConfig(defaultMap: Map<String, Any>, isGooglePlayServicesAvailable: Boolean): Completable

    val isNewUserFlowEnabled: Boolean

    val isAdsEnabled: Boolean

    val isChecklistEnabled: Boolean

    val isWeddingPlannerEnabled: Boolean

    val isDarkModeEnabled: Boolean

    val isVendorListEnabled: Boolean

    val isGuestListEnabled: Boolean

    val isBudgetEnabled: Boolean

    val isInspirationEnabled: Boolean

    val isCacheEnabled: Boolean

    val apiBaseUrl: String

    val isDebugMode: Boolean

    val appVersionName: String

    val isMaintenanceMode: Boolean

    val isForceUpdate: Boolean

    val regionCode: String

    val isOfflineSupported: Boolean

    val isAnalyticsOptOut: Boolean

    val retryCount: Int

    val languageCode: String

    val currencyCode: String

    val isCrashReportingEnabled: Boolean

    val cacheTimeout: Int

    val isExperimentEnabled: Boolean

    val variantName: String

    val isImageLazyLoad: Boolean

    val isPrefetchEnabled: Boolean

    val maxItems: Int

    val environmentName: String

    val isSplashEnabled: Boolean

    val themeName: String

    val sessionTimeout: Int

    val isTabletLayout: Boolean

    val isRtlLayout: Boolean

    val engagementGroup: String

    val reviewsSessionCount: Int
}
