package app.flags

/**
 * Feature flags for runtime toggling of features.
 *
 * All flags are nullable.
 */
class FeatureFlags(
    // Onboarding
    val onboardingMultistepSignup: Boolean?,
    val onboardingOptionalDate: Boolean?,
    val onboardingRoleAsFirstInput: Boolean?,
    // Navigation
    val navigationV2: Boolean?,
    val navigationFixedBars: Boolean?,
    val homeNative: Boolean?,
    val homeNativeRedesignV2: Boolean?,
    val homeNativeUserSettings: Boolean?,
    val catalogNative: Boolean?,
    val catalogNativeWithSpotlights: Boolean?,
    val authNative: Boolean?,
    val authPostSignupLayer: Boolean?,
    val authCMP: Boolean?,
    val toolsNativeChecklist: Boolean?,
    val toolsNativeGuestlist: Boolean?,
    val toolsNativeInbox: Boolean?,
    val toolsNativeInboxRecommendedBanner: Boolean?,
    val toolsRSVP: Boolean?,
    val toolsPaper: Boolean?,
    val toolsWeddingWebsiteHorizontalLayout: Boolean?,
    val reviewsHappyMoments: Boolean?,
    val trackingDebugging: Boolean?,
    val fabChecklist: Boolean?,
    val webCardOnTop: Boolean?,
    val showInputOnAddGuest: Boolean?,
    val isFacebookLoginEnabled: Boolean?,
    // Options with no stored preference.
    val webMixTest: Boolean? = null,
    val forceBlockingBanner: Boolean? = null,
)
