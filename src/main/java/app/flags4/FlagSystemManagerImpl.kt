/*
 * Resolves the app's feature flags by combining a remote config object, a set of nullable debug
 * overrides and, for two checks, a Flipper experiment service. String and number properties read
 * straight through to the remote config. Most boolean checks pass a debug value and a remote value
 * to resolveFlag, where a non-null debug value wins. A map of parameter defaults is built once
 * when the object is created and handed to the remote config by createBillingClient. The counters
 * property reports a fixed selection of resolved flags, and the Flipper-backed checks block the
 * calling thread while the experiment call runs.
 */
package app.flags4

import com.bravatec.android.lib.base.extensions.toInt
import config.flags.FeatureToggle
import config.flags.RemoteConfig
import app.flags.FeatureFlags as DebugOptions
import io.reactivex.rxjava3.core.Completable
import flipper.FlipperManager
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import net.wellavik.planner.cpp.FlipperKaluesProvider

/**
 * Apart from flagValues, nothing is stored here. Every property and check reads its collaborators
 * again on each call, so results follow whatever the remote config and debug options return at
 * that moment.
 */
class FlagSystemManagerImpl(
    private val remoteConfigManager: RemoteConfig,
    private val debugOptions: DebugOptions,
    private val webViewValuesProvider: Lazy<FeatureToggle>,
    private val flipperManager: FlipperManager,
    private val flipperKaluesProvider: FlipperKaluesProvider
) : FeatureFlags {

    /**
     * Returns the injected config object itself, so callers share the same instance this class
     * reads from.
     */
    override val userState: RemoteConfig
        get() = remoteConfigManager

    override val title: String
        get() =
            remoteConfigManager.engagementGroup

    override val currency: String
        get() =
            remoteConfigManager.currencyCode

    override val source: String
        get() =
            remoteConfigManager.environmentName

    override val region: String
        get() =
            remoteConfigManager.regionCode

    override val subtitle: String
        get() =
            remoteConfigManager.appVersionName

    override val environment: String
        get() =
            remoteConfigManager.themeName

    override val buildVersion: String
        get() =
            remoteConfigManager.variantName

    /**
     * Unlike its neighbours this has no override, so it is reachable only through this concrete
     * class; the same holds for the three prompt properties below.
     */
    val updateRecommendationAlertVersion: String
        get() =
            remoteConfigManager.apiBaseUrl

    // The vendor search's contest text.
    override val locale: String
        get() =
            remoteConfigManager.languageCode

    override val maxItems: Int
        get() =
            remoteConfigManager.reviewsSessionCount

    val promptDaysUntilShow: Int
        get() =
            remoteConfigManager.sessionTimeout

    val promptRemindPeriod: Int
        get() =
            remoteConfigManager.maxItems

    val promptUsesUntilShow: Int
        get() =
            remoteConfigManager.cacheTimeout

    override val isCoupleEnabled: Boolean
        get() =
            remoteConfigManager.isCrashReportingEnabled

    override val isEventsEnabled: Boolean
        get() =
            remoteConfigManager.isExperimentEnabled

    override val isGlobalEnabled: Boolean
        get() =
            remoteConfigManager.isForceUpdate

    override val isDeferredDeepLinkEnabled: Boolean
        get() =
            remoteConfigManager.isImageLazyLoad

    // Debug options win over the remote value, except in UI test flavors.
    private fun resolveFlag(debugOptionsValue: Boolean?, remoteFeature: Boolean): Boolean {
        // Example: debug false with remote true gives false, and debug null with remote true gives
        // true. Only when isUITestFlavor is true is the debug value ignored outright.
        return when {
            isUITestFlavor() -> remoteFeature
            debugOptionsValue != null -> debugOptionsValue
            else -> remoteFeature
        }
    }

    /**
     * Keys are remote parameter names, and values mix Boolean, Int and String. The map is
     * evaluated once during construction, after the constructor properties are set, so the
     * isDeferredDeepLinkEnabled entry captures the remote value of that moment and does not follow
     * later changes. Bare names such as isNavigationV2Enabled and isFacebookLoginOn resolve to the
     * companion constants, not to the functions of similar names.
     */
    private val flagValues =
        mapOf(
            "happy_moments_enabled_new" to isHappyMomentsEnabledNew,
            "reviews_session_count" to 7,
            "engagement_group" to "engagement_group_none",
            "covid19_banner_enabled" to false,
            "discussion_button_square" to false,
            "show_post_signup_layer" to isPostSignupLayerEnabled,
            "native_homescreen_enabled" to isNativeHomescreenEnabled,
            "native_homescreen_v2" to isNativeHomescreenV2Enabled,
            "native_vendor_basic_catalog_enabled" to isNativeVendorBasicCatalogEnabled,
            "native_vendor_catalog_enabled" to isNativeVendorCatalogEnabled,
            "native_checklist_enabled" to isNativeChecklistEnabled,
            "new_task_summary_enabled" to false,
            "native_guestlist_enabled" to isNativeGuestlistEnabled,
            "guestlist_rsvp_enabled" to guestListRsvpEnabled,
            "native_inbox_conversation_enabled" to isNativeInboxConversationEnabled,
            "native_inbox_recommended_vendors_banner_enabled" to isNativeInboxRecommendedVendorsBannerEnabled,
            "optional_date_onboarding" to isOptionalDateOnboardingEnabled,
            "role_field_on_top" to isRoleFieldOnTop,
            "web_mix_test_enabled" to isWebMixEnabled,
            "upgrade_minimum_version" to "0",
            "upgrade_screen_icon_url" to "",
            "upgrade_screen_title" to "",
            "upgrade_screen_message" to "",
            "upgrade_screen_action_title" to "",
            "upgrade_screen_appstore_url" to "",
            "update_recommendation_alert_version" to "",
            "navigation_v2_enabled" to isNavigationV2Enabled,
            "fixed_navigation_bars_enabled" to isFixedNavigationBarsEnabled,
            "native_auth_enabled" to isNativeAuthEnabled,
            "minimum_username_length" to minimumUsernameLength,
            "paper_enabled" to isPaperEnabled,
            "native_settings_enabled" to isNativeSettingsEnabled,
            "fab_checklist_enabled" to isFabChecklistActive(),
            "contest_vendors_text" to "",
            "web_card_on_top" to isWebCardOnTopEnabled,
            "add_guest_textfield_enabled" to isAddGuestTextfieldEnabled,
            "deferred_deep_link_enabled" to isDeferredDeepLinkEnabled,
            "cmp_enabled" to isCmpEnabled,
            "facebook_login_enabled" to isFacebookLoginOn,
            "review_prompt_days_until_show" to reviewPromptDaysUntilShow,
            "review_prompt_remind_period" to reviewPromptRemindPeriod,
            "review_prompt_uses_until_show" to reviewPromptUsesUntilShow
        )

    fun isChecklistNative(): Boolean {
        // An empty experiment id means no Flipper experiment is set. In that case takeIf yields
        // null and the run branch below supplies the remote isPushEnabled value instead.
        val kalueValue = flipperKaluesProvider.checkListWebVsNativeExperimentId()
        val remoteValue = kalueValue.takeIf { it.count() > 0 }
            ?.let {
                AppLogger.log("FlagSystemManager: isChecklistNative from Flipper")
                // runBlocking holds the calling thread until isControlVariant returns. The result
                // is negated, so the control variant yields false and any other variant yields
                // true.
                runBlocking { flipperManager.isControlVariant(kalueValue) }.not().let {
                    resolveFlag(debugOptions.toolsNativeChecklist, it)
                }
            } ?: run {
            AppLogger.log("FlagSystemManager: isChecklistNative from RemoteConfig")
            remoteConfigManager.isPushEnabled
        }
        // The debug override is applied here on both paths. On the Flipper path it was already
        // applied, and a second pass with the same debug value returns the same result: debug null
        // with a non-control variant gives true both times, and debug false gives false both
        // times.
        return resolveFlag(debugOptions.toolsNativeChecklist, remoteValue)
    }

    // The Flipper variant is requested, but its result is not used.
    fun isSkipOnTop(): Boolean {
        val kalueValue = flipperKaluesProvider.onboardingSkipOnTopVsBottomExperimentId()
        // Whatever the inner expression produces, Flipper result or the fallback's Unit, it is
        // discarded by the trailing let { true }, so every call returns true. The only effects are
        // the log line and, with a non-empty id, a blocking call on the current thread.
        return let {
            kalueValue.takeIf { it.count() > 0 }?.let {
                AppLogger.log("FlagSystemManager: isSkipOnTop from Flipper")
                runBlocking {
                    // Besides the experiment id, the call receives two tracking script templates
                    // and two string keys. Each template carries two %s placeholders, labelled
                    // bucketingId and experimentId.
                    flipperManager.isControlVariant(
                        kalueValue,
                        "ga_trackEventAll('FlipperTracking', 'a-error', 'd-mobile_app_native+flipper_error_skip_on_top', 0, 1, {bucketingId:%s,experimentId:%s});",
                        "ga_trackEventAll('FlipperTracking', 'a-error', 'd-mobile_app_native+bucketing_id_not_obtained_skip_on_top', 0, 1, {bucketingId:%s,experimentId:%s});",
                        "flipper_skip_on_top_api",
                        "flipper_skip_on_top_bucketing_id"
                    )
                }
            } ?: run {
                AppLogger.log("FlagSystemManager: isSkipOnTop forced to true")
            }
        }.let { true }
    }

    override val counters: Map<String, Int>
        get() {
        // LinkedHashMap keeps insertion order, so anyone iterating sees the keys in the order
        // written below. Every key here also appears in flagValues.
        val values = LinkedHashMap<String, Int>()
        values["native_inbox_conversation_enabled"] = isInboxConversationNative().toInt
        values["native_vendor_catalog_enabled"] = isVendorCatalogNative().toInt
        values["native_homescreen_enabled"] = isHomescreenNative().toInt
        values["native_guestlist_enabled"] = isGuestlistNative().toInt
        // The checklist entry is written only when no checklist experiment id is set, so
        // isChecklistNative then takes its remote-config path. With an id present, the key is left
        // out of the map entirely rather than set to a value.
        if (flipperKaluesProvider.checkListWebVsNativeExperimentId().isEmpty()) {
            values["native_checklist_enabled"] = isChecklistNative().toInt
        }
        values["optional_date_onboarding"] = isOptionalDateOnboardingActive().toInt
        values["web_mix_test_enabled"] = isWebMixTestActive().toInt
        values["happy_moments_enabled_new"] = isHappyMomentsActive().toInt
        values["native_homescreen_v2"] = isHomescreenV2Native().toInt
        values["paper_enabled"] = isPaperActive().toInt
        values["web_card_on_top"] = isWebCardOnTopActive().toInt
        values["add_guest_textfield_enabled"] = isAddGuestTextfieldActive().toInt
        return values
    }

    override fun createBillingClient(isGooglePlayServicesAvailable: Boolean): Completable {
        // Hands over the defaults map fixed at construction, together with the Play Services flag,
        // and returns the remote config's Completable as is.
        return remoteConfigManager.buildConfig(flagValues, isGooglePlayServicesAvailable)
    }

    /**
     * Most checks from here on follow one pattern: a debug option is paired with a single remote
     * config boolean through resolveFlag, so a non-null debug value overrides the remote one.
     */
    fun isAddGuestTextfieldActive(): Boolean {
        return resolveFlag(debugOptions.showInputOnAddGuest, remoteConfigManager.isInspirationEnabled)
    }

    fun isInboxConversationNative(): Boolean {
        return resolveFlag(debugOptions.toolsNativeInbox, remoteConfigManager.isChecklistEnabled)
    }

    fun isInboxRecommendedBannerActive(): Boolean {
        return resolveFlag(
            debugOptions.toolsNativeInboxRecommendedBanner,
            remoteConfigManager.isRtlLayout
        )
    }

    fun isAuthNative(): Boolean {
        return resolveFlag(debugOptions.authNative, remoteConfigManager.isMaintenanceMode)
    }

    fun isGuestlistNative(): Boolean {
        return resolveFlag(debugOptions.toolsNativeGuestlist, remoteConfigManager.isNewUserFlowEnabled)
    }

    fun isUserSettingsNative(): Boolean {
        return resolveFlag(debugOptions.homeNativeUserSettings, remoteConfigManager.isTrackingEnabled)
    }

    fun isPostSignupLayerActive(): Boolean {
        return resolveFlag(debugOptions.authPostSignupLayer, remoteConfigManager.isPrefetchEnabled)
    }

    override fun getConsentSettings(): Boolean {
        return resolveFlag(debugOptions.authCMP, remoteConfigManager.isWeddingPlannerEnabled)
    }

    fun isFacebookLoginActive(): Boolean {
        return resolveFlag(debugOptions.isFacebookLoginEnabled, remoteConfigManager.isSplashEnabled)
    }

    fun isRoleAsFirstInputActive(): Boolean {
        return resolveFlag(debugOptions.onboardingRoleAsFirstInput, remoteConfigManager.isOfflineSupported)
    }

    fun isVendorCatalogNative(): Boolean {
        return resolveFlag(debugOptions.catalogNative, remoteConfigManager.isHomeScreenVisible)
    }

    // The vendors API of the home screen v2 is used with the home screen v2.
    override fun isVendorsFlagEnabled(): Boolean = isHomescreenV2Native()

    // The more menu's native home screen v2 (its user header left to the home) is the remote home v2 flag.
    override fun isHomeScreenEnabled(): Boolean = isHomescreenV2Native()

    override fun isFixedToolbarEnabled(): Boolean = isFixedNavigationBarsActive()

    // The app reads these flags under the interface's names.
    override fun isNavigationV2Enabled(): Boolean = isNavigationV2Active()

    override fun isNativeInboxEnabled(): Boolean = isInboxConversationNative()

    // The link router, which opens the guest list natively, is the remote native guest list flag.
    override fun isDeepLinkRouterEnabled(): Boolean = isGuestlistNative()

    override fun isRecommendationsBannerEnabled(): Boolean = isInboxRecommendedBannerActive()

    override fun isNativeUserProfileEnabled(): Boolean = isUserSettingsNative()

    override fun isAnalyticsDebugEnabled(): Boolean = isTrackingDebugEnabled()

    override val isNewTaskFabEnabled: Boolean
        get() = isFabChecklistActive()

    /**
     * isAppRatingEnabled and isReviewsEnabled both read isHappyMomentsActive, so the two always
     * report the same value.
     */
    override val isAppRatingEnabled: Boolean
        get() = isHappyMomentsActive()

    override val isReviewsEnabled: Boolean
        get() = isHappyMomentsActive()

    override val isWeddingDateOptional: Boolean
        get() = isOptionalDateOnboardingActive()

    override val isFacebookLoginEnabled: Boolean
        get() = isFacebookLoginActive()

    /**
     * Backs three outputs, isVendorsFlagEnabled, isHomeScreenEnabled and the native_homescreen_v2
     * counter, so changing it changes all three.
     */
    fun isHomescreenV2Native(): Boolean {
        return resolveFlag(debugOptions.homeNativeRedesignV2, remoteConfigManager.isGuestListEnabled)
    }

    fun isWebMixTestActive(): Boolean {
        return resolveFlag(debugOptions.webMixTest, remoteConfigManager.isPremiumUser)
    }

    fun isBlockingBannerForced(): Boolean {
        // The remote side is fixed at false, so this is true only when the forceBlockingBanner
        // debug option is true; null or false leaves it off.
        return resolveFlag(debugOptions.forceBlockingBanner, false)
    }

    override fun isCatalogWithSpotlightsActive(): Boolean {
        // webViewValuesProvider is a Kotlin Lazy, so its FeatureToggle is created on the first
        // call that reaches value and reused afterwards. This is the only check whose remote side
        // comes from that provider rather than remoteConfigManager.
        return resolveFlag(
            debugOptions.catalogNativeWithSpotlights,
            webViewValuesProvider.value.isEnabled()
        )
    }

    fun isFixedNavigationBarsActive(): Boolean {
        return resolveFlag(debugOptions.navigationFixedBars, remoteConfigManager.isDebugMode)
    }

    fun isFabChecklistActive(): Boolean {
        // Also evaluated once at construction for the fab_checklist_enabled entry of flagValues.
        // Later calls reflect current values, while the map keeps that first result.
        return resolveFlag(debugOptions.fabChecklist, remoteConfigManager.isAnalyticsOptOut)
    }

    fun isNavigationV2Active(): Boolean {
        return resolveFlag(debugOptions.navigationV2, remoteConfigManager.isLoginRequired)
    }

    fun isHappyMomentsActive(): Boolean {
        return resolveFlag(debugOptions.reviewsHappyMoments, remoteConfigManager.isCacheEnabled)
    }

    fun isHomescreenNative(): Boolean {
        return resolveFlag(debugOptions.homeNative, remoteConfigManager.isBudgetEnabled)
    }

    fun isPaperActive(): Boolean {
        return resolveFlag(debugOptions.toolsPaper, remoteConfigManager.isTabletLayout)
    }

    fun isWebCardOnTopActive(): Boolean {
        return resolveFlag(debugOptions.webCardOnTop, remoteConfigManager.isSearchEnabled)
    }

    fun isOptionalDateOnboardingActive(): Boolean {
        return resolveFlag(debugOptions.onboardingOptionalDate, remoteConfigManager.isAdsEnabled)
    }

    fun isTrackingDebugEnabled(): Boolean {
        // There is no remote fallback here: a null debug value counts as off, so only an explicit
        // true turns tracking debugging on.
        return !isUITestFlavor() && debugOptions.trackingDebugging == true
    }

    // This build has no UI test flavor.
    private fun isUITestFlavor(): Boolean = false

    /**
     * In-app defaults of the remote flags, used until a fetch activates remote values. The
     * app's own native screens are on; experiments and layers are off.
     */
    private companion object {
        /**
         * These constants fill flagValues. Changing one alters the default passed through
         * createBillingClient, not any debug override or remote value read by the checks above.
         */
        const val isHappyMomentsEnabledNew = false
        const val isPostSignupLayerEnabled = false
        const val isNativeHomescreenEnabled = true
        const val isNativeHomescreenV2Enabled = true
        const val isNativeVendorBasicCatalogEnabled = true
        const val isNativeVendorCatalogEnabled = true
        const val isNativeChecklistEnabled = true
        const val isNativeGuestlistEnabled = true
        const val guestListRsvpEnabled = false
        const val isNativeInboxConversationEnabled = true
        const val isNativeInboxRecommendedVendorsBannerEnabled = true
        const val isOptionalDateOnboardingEnabled = true
        const val isRoleFieldOnTop = false
        const val isWebMixEnabled = false
        const val isNavigationV2Enabled = false
        const val isFixedNavigationBarsEnabled = false
        const val isNativeAuthEnabled = true
        const val minimumUsernameLength = 2
        const val isPaperEnabled = false
        const val isNativeSettingsEnabled = true
        const val isWebCardOnTopEnabled = false
        const val isAddGuestTextfieldEnabled = false
        const val isCmpEnabled = true
        const val isFacebookLoginOn = true
        /**
         * The three review prompt numbers go into flagValues under the matching review_prompt
         * keys.
         */
        const val reviewPromptDaysUntilShow = 3
        const val reviewPromptRemindPeriod = 2
        const val reviewPromptUsesUntilShow = 7
    }
}
