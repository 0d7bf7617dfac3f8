/*
 * Reads feature flags and environment strings from the app's default SharedPreferences into a tree
 * of nested config objects. loadConfig builds each section in turn, resolving each flag's key from
 * a string resource and reading it through readOptionalBoolean, then assembles the sections into
 * one RemoteConfig. Flags that were never stored come back as null rather than false, so callers
 * can tell unset from disabled. loadConfig keeps no snapshot, so each call builds a new
 * RemoteConfig from the values stored at that moment.
 */
package app.flags3

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import java.io.Serializable

/**
 * Every nested section also implements Serializable, because Java serialization of a RemoteConfig
 * would throw NotSerializableException on any field whose type does not.
 */
class RemoteConfig(
    val environment: EnvironmentConfig,
    val onboarding: OnboardingConfig,
    val home: HomeConfig,
    val tools: ToolsConfig,
    val catalog: CatalogConfig,
    val auth: AuthConfig,
    val navigation: NavigationConfig,
    val reviews: ReviewsConfig,
    val analytics: AnalyticsConfig,
    ) : Serializable {

    /**
     * Each string is null when its preference key is absent, because loadConfig passes null as the
     * getString default.
     */
    class EnvironmentConfig(
        val mobileWeb: String?,
        val web: String?,
        val api: String?,
        val nativeApi: String?,
        ) : Serializable
    
    /**
     * In this and the other flag sections, null means the key was never written, while false means
     * it was stored as false.
     */
    class OnboardingConfig(
        val optionalDate: Boolean?,
        val roleAsFirstInput: Boolean?,
        val multistepSignup: Boolean?,
        ) : Serializable
    
    class HomeConfig(
        val legacyHome: Boolean?,
        val redesignV2: Boolean?,
        val userSettings: Boolean?,
        val webCardOnTop: Boolean?,
        )  : Serializable

    class ToolsConfig(
        val nativeInbox: Boolean?,
        val nativeInboxRecommendedBanner: Boolean?,
        val nativeChecklist: Boolean?,
        val nativeGuestlist: Boolean?,
        val printable: Boolean?,
        val paper: Boolean?,
        val weddingWebsiteHorizontalLayout: Boolean?,
        val fabChecklist: Boolean?,
        val showInputToAddGuest: Boolean?,
        ) : Serializable
    
    class CatalogConfig(
        val spotlights: Boolean?,
        val nativeWithSpotlights: Boolean?,
        ) : Serializable

    class AuthConfig(
        val signupFlow: Boolean?,
        val postSignupLayer: Boolean?,
        val cmp: Boolean?,
        val isFacebookLoginEnabled: Boolean?,
        ) : Serializable

    class NavigationConfig(
        val v2: Boolean?,
        val fixedBars: Boolean?,
        ) : Serializable

    class ReviewsConfig(
        val happyMoments: Boolean?,
        ) : Serializable

    class AnalyticsConfig(
        val trackingDebugging: Boolean?,
        ) : Serializable

    /**
     * The companion is named, so loadConfig is reachable both as RemoteConfig.loadConfig and as
     * RemoteConfig.ConfigLoader.loadConfig.
     */
    companion object ConfigLoader : KoinComponent {

        // Yields null when the key has never been stored.
        private fun readOptionalBoolean(preferences: SharedPreferences, key: String): Boolean? {
            // The false default is only a placeholder, because the next line replaces it with null
            // when the key is missing; a value of another type stored under this key makes
            // getBoolean throw ClassCastException.
            val value = preferences.getBoolean(key, false)
            // The contains check separates a stored false from absence: a stored false gives
            // false, while a missing key gives null even though getBoolean returned false.
            return if (!preferences.contains(key)) null else value
        }

        /**
         * Missing resources in the given context make getString throw Resources.NotFoundException,
         * so every R.string key used below must exist.
         */
        fun loadConfig(context: Context): RemoteConfig {
            // Environment keys are literal strings, unlike the flag keys below, which come from
            // string resources.
            val environment = EnvironmentConfig(
                mobileWeb = context.defaultPreferences().getString("mobileWebEnvironment", null),
                web = context.defaultPreferences().getString("webEnvironment", null),
                api = context.defaultPreferences().getString("apiEnvironment", null),
                nativeApi = context.defaultPreferences().getString("nativeApiEnvironment", null),
            )
            val onboarding = OnboardingConfig(
                optionalDate = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.optionalDateKey)),
                roleAsFirstInput = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.roleAsFirstInputKey)),
                multistepSignup = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.multistepSignupKey))
            )
            val home = HomeConfig(
                legacyHome = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.legacyHomeKey)),
                redesignV2 = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.redesignV2Key)),
                userSettings = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.userSettingsKey)),
                webCardOnTop = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.webCardOnTopKey))
            )
            // Each field is a separate preference read, so a write made while this runs can leave
            // the result mixing older and newer values.
            val tools = ToolsConfig(
                nativeInbox = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.nativeInboxKey)),
                nativeInboxRecommendedBanner = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.nativeInboxRecommendedBannerKey)),
                nativeChecklist = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.nativeChecklistKey)),
                nativeGuestlist = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.nativeGuestlistKey)),
                printable = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.printableKey)),
                paper = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.paperKey)),
                weddingWebsiteHorizontalLayout = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.weddingWebsiteHorizontalLayoutKey)),
                fabChecklist = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.fabChecklistKey)),
                showInputToAddGuest = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.showInputToAddGuestKey)),
            )
            val catalog = CatalogConfig(
                spotlights = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.spotlightsKey)),
                nativeWithSpotlights = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.nativeWithSpotlightsKey)),
            )
            // isFacebookLoginEnabled is read from the resource facebookLoginEnabledKey, whose name
            // does not match the property name.
            val auth = AuthConfig(
                signupFlow = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.signupFlowKey)),
                postSignupLayer = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.postSignupLayerKey)),
                cmp = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.cmpKey)),
                isFacebookLoginEnabled = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.facebookLoginEnabledKey)),
            )
            val navigation = NavigationConfig(
                v2 = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.navigationV2Key)),
                fixedBars = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.fixedBarsKey))
            )
            val reviews = ReviewsConfig(
                happyMoments = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.happyMomentsKey)),
            )
            val analytics = AnalyticsConfig(
                trackingDebugging = readOptionalBoolean(context.defaultPreferences(), context.getString(R.string.trackingDebuggingKey))
            )
            // The sections are only combined here, so a caller never receives a RemoteConfig with
            // some sections unset.
            return RemoteConfig(
                environment = environment,
                onboarding = onboarding,
                home = home,
                tools = tools,
                catalog = catalog,
                auth = auth,
                navigation = navigation,
                reviews = reviews,
                analytics = analytics,
            )
        }
    }
}
