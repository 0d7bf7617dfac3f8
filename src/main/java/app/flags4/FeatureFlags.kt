package app.flags4

import config.flags.RemoteConfig
import io.reactivex.rxjava3.core.Completable

/**
 * Build-specific settings. Implementers supply only the abstract members; every other flag has a
 * default here that they may override.
 */
interface FeatureFlags {
    val environment: String
    val source: String
    val buildVersion: String
    val title: String
    val subtitle: String
    val region: String
    val locale: String
    val currency: String
    val userState: RemoteConfig
    val counters: Map<String, Int>
    val isCoupleEnabled: Boolean
    val isEventsEnabled: Boolean
    val isGlobalEnabled: Boolean

    fun createBillingClient(isGooglePlayServicesAvailable: Boolean): Completable

    val isDeferredDeepLinkEnabled: Boolean

    fun getConsentSettings(): Boolean

    /**
     * Whether the vendors API of the home screen v2 (the newer vendors version) is used.
     */
    fun isVendorsFlagEnabled(): Boolean

    /**
     * isCountry compares case-insensitively against the fixed code "uK", so only isUk can be true
     * among these checks, and the mixed casing of the codes has no effect.
     */
    val isPeru: Boolean
        get() = isCountry("pE")

    val isPortugal: Boolean
        get() = isCountry("pT")

    val isUk: Boolean
        get() = isCountry("uK")

    val isUs: Boolean
        get() = isCountry("uS")

    val isUruguay: Boolean
        get() = isCountry("uY")

    val isArgentina: Boolean
        get() = isCountry("aR")

    val isBrazil: Boolean
        get() = isCountry("bR")

    val isCanada: Boolean
        get() = isCountry("cA")

    val isChile: Boolean
        get() = isCountry("cL")

    val isColombia: Boolean
        get() = isCountry("cO")

    val isFrance: Boolean
        get() = isCountry("fR")

    val isIreland: Boolean
        get() = isCountry("iE")

    val isIndia: Boolean
        get() = isCountry("iN")

    val isItaly: Boolean
        get() = isCountry("iT")

    val isMexico: Boolean
        get() = isCountry("mX")

    /**
     * Kotlin's infix or does not short-circuit, so both checks are always evaluated.
     */
    val isUsOrCanada: Boolean
        get() = isUs or isCanada

    /**
     * Features from here through isMessagesEnabled default to on.
     */
    val isGuestListEnabled: Boolean
        get() = true

    val isBudgetEnabled: Boolean
        get() = true

    val isChecklistEnabled: Boolean
        get() = true

    val isVendorsEnabled: Boolean
        get() = true

    val isSeatingChartEnabled: Boolean
        get() = true

    val isWebsiteEnabled: Boolean
        get() = true

    val isInspirationEnabled: Boolean
        get() = true

    val isMessagesEnabled: Boolean
        get() = true

    /**
     * Features from here on default to off.
     */
    val isRegistryEnabled: Boolean
        get() = false

    val isRsvpEnabled: Boolean
        get() = false

    val isHotelsEnabled: Boolean
        get() = false

    val isInvitationsEnabled: Boolean
        get() = false

    val isCommunityEnabled: Boolean
        get() = false

    val isDealsEnabled: Boolean
        get() = false

    val isReviewsEnabled: Boolean
        get() = false

    val isVideoCallsEnabled: Boolean
        get() = false

    val isPhotoShareEnabled: Boolean
        get() = false

    val isHoneymoonEnabled: Boolean
        get() = false

    val isGiftCardsEnabled: Boolean
        get() = false

    val isStoreEnabled: Boolean
        get() = false

    val isPlaylistEnabled: Boolean
        get() = false

    val isTimelineEnabled: Boolean
        get() = false

    val isQuizEnabled: Boolean
        get() = false

    val isBlogEnabled: Boolean
        get() = false

    val isAppRatingEnabled: Boolean
        get() = false

    val isDarkModeEnabled: Boolean
        get() = false

    val isCashFundEnabled: Boolean
        get() = false

    val isPaymentsEnabled: Boolean
        get() = false

    val isReferralEnabled: Boolean
        get() = false

    val isNewsletterEnabled: Boolean
        get() = false

    val isChatbotEnabled: Boolean
        get() = false
    val isGoogleOneTapEnabled: Boolean
        get() = false
    val isConsentSyncEnabled: Boolean
        get() = false
    val isTopSkipEnabled: Boolean
        get() = true
    val isSignupStepsEnabled: Boolean
        get() = false
    val isFacebookLoginEnabled: Boolean
        get() = true
    val isRoleSelectionEnabled: Boolean
        get() = true
    val isLocationHintEnabled: Boolean
        get() = false
    val isWeddingDateOptional: Boolean
        get() = true
    val isSignupStep1V1Enabled: Boolean
        get() = false
    val isRoleDropDownReordered: Boolean
        get() = false
    /** The sign-up form asks for a region instead of a country and city, with no legal checkbox. */
    fun isRegionEnabled(): Boolean = false
    /** The sign-up form hides its legal conditions checkbox (they count as accepted). */
    fun isLegalConditionsHidden(): Boolean = false
    /** The sign-up form shows the optional secondary email field. */
    val isSecondaryEmailEnabled: Boolean
        get() = false

    fun isCountryLocked(): Boolean = false

    val pageSize: Int
        get() = 3

    /**
     * retryCount and maxRetries are separate properties, so overriding one leaves the other at 2.
     */
    val retryCount: Int
        get() = 2

    val maxRetries: Int
        get() = 2

    val maxItems: Int
        get() = 7

    /**
     * Splitting yields four step names in this order, with no whitespace to trim.
     */
    val onboardingSteps: List<String>
        get() = "coupleAndLocation,weddingDate,budgetAndGuest,emailAndPassword".split(",")

    // Main tab bar: which class renders home and vendors, and whether planning replaces the menu tab.
    // On: the home tab is the native home the start puts on it (off, the tab touched again pushed its web page over it).
    val isPrimaryHomeTabEnabled: Boolean
        get() = true

    val isPrimaryVendorsTabEnabled: Boolean
        get() = false

    val isPlanningTabEnabled: Boolean
        get() = false

    val isCommunityIconEnabled: Boolean
        get() = false

    val isCommunityIconTestEnabled: Boolean
        get() = false

    // The native home screen v2: the home tab's homescreen.HomeFragment (which reports itself as HomeScreenFragmentV2).
    fun isHomeScreenEnabled(): Boolean = false

    fun isHomeScreenFeatureEnabled(): Boolean = false

    /** The home's weekly COVID-19 help layer. */
    fun isCovidLayerEnabled(): Boolean = false

    /** Whether deep screens keep their toolbar in place instead of scrolling it away with the page. */
    fun isFixedToolbarEnabled(): Boolean = false

    /** The vendors hub's messages open in the native inbox instead of a web tab. */
    fun isNativeInboxEnabled(): Boolean = true

    fun isNavigationV2Enabled(): Boolean = false

    fun isMessagesRedesignEnabled(): Boolean = false

    /** Lists stop reporting their scroll to the screen that hosts them. */
    fun isScrollTrackingDisabled(): Boolean = false

    /** A link from a vendors hub list opens in the current tab instead of the vendors tab. */
    fun isTabNavigationEnabled(): Boolean = false

    /**
     * The vendors list shows a filter button in its toolbar and keeps the last chosen city. On:
     * nothing in the first commit gives it a value, and only on does a tap reach the filters screen.
     */
    fun isFiltersEnabled(): Boolean = true

    /** The vendors list's header variant (a fixed header, no scroll offset reported). */
    fun isHeaderVariantEnabled(): Boolean = false

    fun isListVariantEnabled(): Boolean = false

    /** The last city the user chose in the vendors search is remembered as their home city. */
    fun isHomeCityEnabled(): Boolean = false

    /** After the web login result page the user goes back to the screen they came from instead of home. */
    fun isBackAfterLoginEnabled(): Boolean = false

    /** Each tracked event is also shown as a toast and kept in the analytics log. */
    fun isAnalyticsDebugEnabled(): Boolean = false

    /** Dialogs of the web tab close by themselves when its page starts loading. */
    fun isAutoDismissEnabled(): Boolean = false

    /** The checklist adds tasks from the main screen's floating button instead of its toolbar item. */
    val isNewTaskFabEnabled: Boolean
        get() = false

    /** The concierge chat's bubble and badge over the main screen's tab bar show its messages. */
    val isPusherFlagEnabled: Boolean
        get() = true

    /** The directory's vendor search is offered (the vendors tab's search screen). */
    fun isSearchEnabled(): Boolean = true

    /** The home screen's profile settings open the newer dialog rather than the edit-profile one. */
    fun isNewProfileSettingsEnabled(): Boolean = false

    /** The user menu opens the native screens (settings, notifications, the newer profile dialog) rather than their web pages. */
    fun isNativeUserProfileEnabled(): Boolean = true

    /** The profile's roles are the couple and a guest rather than bride, groom and other. */
    fun isCoupleRoleEnabled(): Boolean = false

    /** The edit-profile dialog hides the wedding's date and times. */
    fun shouldHideWeddingDetails(): Boolean = false

    /** The title the newer profile settings open with. */
    fun profileSettingsConfig(): String = ""

    // Main screen navigation (the main view model): how tabs are chosen, restored and reset.
    /** The vendors filters open in their own screen (FiltersActivity). */
    fun isFiltersScreenEnabled(): Boolean = true

    /** The vendors filters open in the expanded screen when the filters screen is off. */
    fun isExpandedFiltersEnabled(): Boolean = false

    /** A tab's stored position is used instead of its index among the tabs with content. */
    fun isCustomTabOrderEnabled(): Boolean = false

    /** Links of the second tab go through the deep-link handler's tab navigation. */
    fun isToolsNavigatorEnabled(): Boolean = false

    /**
     * Links and tab selections go through the deep-link handler instead of the tab's web page. On:
     * nothing in the first commit gives it a value, and only on do taps reach the native inbox home
     * and its conversations.
     */
    fun isInnerNavigationEnabled(): Boolean = true

    /** Links go through DeepLinkRouter (the guest list, checklist and folders natively) instead of DeepLinkHandlerImpl. */
    fun isDeepLinkRouterEnabled(): Boolean = false

    /** After a login the home tab returns to its root screen instead of loading the menu page. */
    fun isHomeResetEnabled(): Boolean = true

    fun isMultileadToastEnabled(): Boolean = false

    /** Each tab keeps its own stack of screens. */
    fun isMultiTabEnabled(): Boolean = true

    /** A restored main screen starts over instead of reopening the page it showed. */
    fun shouldResetOnRestore(): Boolean = false

    /** The tools tab is found by its title instead of a fixed position. */
    fun isDynamicTabsEnabled(): Boolean = true

    /** A link to the address collector opens the native one instead of the web page. */
    fun isAddressCollectorEnabled(): Boolean = false

    /** A link asking a vendor for a quote (authsolic) shows the login first to an anonymous user. */
    fun isSolicAuthEnabled(): Boolean = true

    /** A link the app is opened with loads in the current tab instead of the first. */
    fun isOpenInCurrentTabEnabled(): Boolean = false

    /** A web page's filter action is drawn as the screen's own toolbar filter button. */
    fun isToolbarFilterEnabled(): Boolean = false

    /** The vendors' web filter form gives way to the app's native filters. */
    fun isNativeFiltersEnabled(): Boolean = false

    /** The directory's catalogue with spotlights: the categories' search offers the broad search. */
    fun isCatalogWithSpotlightsActive(): Boolean = false

    /** The categories list ends with a second search box below the groups. */
    fun isBottomSearchBoxEnabled(): Boolean = false

    /** Messages to vendors may be any length (otherwise at least 10 characters). */
    fun isMessageMinLengthDisabled(): Boolean = false

    /** The concierge chat follows the signed-in user's conversations (otherwise the anonymous chat's). */
    fun isAuthenticatedChatEnabled(): Boolean = false

    /** The main screen's bottom bar stays shown over a conversation (otherwise the conversation hides it). */
    fun isBottomBarAlwaysVisible(): Boolean = false

    /** A conversation shows the banner of recommended vendors. */
    fun isRecommendationsBannerEnabled(): Boolean = true

    // Market codes are matched against the market this build targets.
    private fun isCountry(code: String): Boolean = code.equals("uK", ignoreCase = true)
}
