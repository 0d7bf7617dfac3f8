package config.flags

import io.reactivex.rxjava3.core.Completable

/**
 * Read access to remote flags and settings; values are meant to be read after buildConfig
 * completes.
 */
interface RemoteConfig {

    fun isTrackingEnabled(): Boolean

    fun isLoginRequired(): Boolean

    fun isPremiumUser(): Boolean

    fun isHomeScreenVisible(): Boolean

    fun isSearchEnabled(): Boolean

    fun isPushEnabled(): Boolean

    /**
     * Defaults in defaultMap back any key the remote source lacks; the Play Services flag is
     * passed in so the implementation can branch on it.
     */
    fun buildConfig(defaultMap: Map<String, Any>, isGooglePlayServicesAvailable: Boolean): Completable

    fun isNewUserFlowEnabled(): Boolean

    fun isAdsEnabled(): Boolean

    fun isChecklistEnabled(): Boolean

    fun isWeddingPlannerEnabled(): Boolean

    fun isDarkModeEnabled(): Boolean

    fun isVendorListEnabled(): Boolean

    fun isGuestListEnabled(): Boolean

    fun isBudgetEnabled(): Boolean

    fun isInspirationEnabled(): Boolean

    fun isCacheEnabled(): Boolean

    fun getApiBaseUrl(): String

    fun isDebugMode(): Boolean

    fun getAppVersionName(): String

    fun isMaintenanceMode(): Boolean

    fun isForceUpdate(): Boolean

    fun getRegionCode(): String

    fun isOfflineSupported(): Boolean

    fun isAnalyticsOptOut(): Boolean

    fun getRetryCount(): Int

    fun getLanguageCode(): String

    fun getCurrencyCode(): String

    fun isCrashReportingEnabled(): Boolean

    fun getCacheTimeout(): Int

    fun isExperimentEnabled(): Boolean

    fun getVariantName(): String

    fun isImageLazyLoad(): Boolean

    fun isPrefetchEnabled(): Boolean

    fun getMaxItems(): Int

    fun getEnvironmentName(): String

    fun isSplashEnabled(): Boolean

    fun getThemeName(): String

    fun getSessionTimeout(): Int

    fun isTabletLayout(): Boolean

    fun isRtlLayout(): Boolean
}
