package app.flags

import app.logging.AppLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import config.flags.RemoteConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Feature flags read from remote config.
 */
class RemoteConfigFeatureFlags(
  private val remoteConfig: FirebaseRemoteConfig,
) : RemoteConfig {

  /**
   * Minimum interval between two fetches, in seconds.
   */
  private val minimumFetchIntervalSeconds = TimeUnit.MINUTES.toSeconds(200)

  /**
   * Timeout of a fetch, in seconds.
   */
  private val fetchTimeoutSeconds = 10L

  /**
   * Every getter reads the value on each access, so it reflects the last activated config or,
   * before that, the registered defaults.
   */
  override val isTrackingEnabled: Boolean
    get() = getBoolean(key = "native_settings_enabled")

  override val isLoginRequired: Boolean
    get() = getBoolean(key = "navigation_v2_enabled")

  override val isPremiumUser: Boolean
    get() = getBoolean(key = "web_mix_test_enabled")

  override val isHomeScreenVisible: Boolean
    get() = getBoolean(key = "native_vendor_catalog_enabled")

  override val isSearchEnabled: Boolean
    get() = getBoolean(key = "web_card_on_top")

  override val isPushEnabled: Boolean
    get() = getBoolean(key = "native_checklist_enabled")

  /**
   * Build the Feature Flag [Completable].
   */
  override fun buildConfig(
    defaultMap: Map<String, Any>,
    isGooglePlayServicesAvailable: Boolean,
  ): Completable {
    // Set default values in the app
    remoteConfig.setDefaultsAsync(defaultMap)

    // Fetch interval and timeout
    remoteConfig.setConfigSettingsAsync(with(FirebaseRemoteConfigSettings.Builder()) {
      // 200 minutes is 12000 seconds. Within that window fetchAndActivate may reuse cached values
      // instead of asking the server.
      setMinimumFetchIntervalInSeconds(minimumFetchIntervalSeconds)
      // Ten seconds caps the network fetch. A timeout still ends in the completion listener as a
      // failed task.
      setFetchTimeoutInSeconds(fetchTimeoutSeconds)
    }.build())

    // Nothing is fetched until subscription, and the work runs on the io scheduler.
    // onErrorComplete turns any error into normal completion, so callers never see a failing
    // Completable.
    return Completable.create { completableSubscriber ->
      fetchConfig(
        isGooglePlayServicesAvailable = isGooglePlayServicesAvailable,
        remoteConfig = this,
        completableSubscriber = completableSubscriber,
      )
    }
      .subscribeOn(Schedulers.io())
      .onErrorComplete()
  }

  override val isNewUserFlowEnabled: Boolean
    get() = getBoolean(key = "native_guestlist_enabled")

  override val isAdsEnabled: Boolean
    get() = getBoolean(key = "optional_date_onboarding")

  override val isChecklistEnabled: Boolean
    get() = getBoolean(key = "native_inbox_conversation_enabled")

  override val isWeddingPlannerEnabled: Boolean
    get() = getBoolean(key = "cmp_enabled")

  override val isDarkModeEnabled: Boolean
    get() = getBoolean(key = "guestlist_rsvp_enabled")

  override val isVendorListEnabled: Boolean
    get() = getBoolean(key = "native_vendor_basic_catalog_enabled")

  override val isGuestListEnabled: Boolean
    get() = getBoolean(key = "native_homescreen_v2")

  override val isBudgetEnabled: Boolean
    get() = getBoolean(key = "native_homescreen_enabled")

  override val isInspirationEnabled: Boolean
    get() = getBoolean(key = "add_guest_textfield_enabled")

  /**
   * Get a Boolean from [FirebaseRemoteConfig] with the key [key].
   */
  private fun getBoolean(key: String): Boolean =
    remoteConfig
      .getBoolean(key)

  /**
   * Get a Int from [FirebaseRemoteConfig] with the key [key].
   */
  private fun getInt(key: String): Int =
    remoteConfig
      .getLong(key)
      .toInt()

  /**
   * Retrieves a string from the remote config using the provided key.
   *
   * @param key The key used to retrieve the corresponding value from the remote config.
   *
   * @return The string value associated with the provided key.
   */
  private fun getString(key: String): String =
    remoteConfig
      .getString(key)

  override val isCacheEnabled: Boolean
    get() = getBoolean(key = "happy_moments_enabled_new")

  override val apiBaseUrl: String
    get() = getString(key = "update_recommendation_alert_version")

  override val isDebugMode: Boolean
    get() = getBoolean(key = "fixed_navigation_bars_enabled")

  override val appVersionName: String
    get() = getString(key = "upgrade_screen_message")

  override val isMaintenanceMode: Boolean
    get() = getBoolean(key = "native_auth_enabled")

  override val isForceUpdate: Boolean
    get() = getBoolean(key = "new_task_summary_enabled")

  override val regionCode: String
    get() = getString(key = "upgrade_screen_title")

  override val isOfflineSupported: Boolean
    get() = getBoolean(key = "role_field_on_top")

  override val isAnalyticsOptOut: Boolean
    get() = getBoolean(key = "fab_checklist_enabled")

  /**
   * The string is parsed with toInt, so a value that is empty or not a plain integer throws
   * NumberFormatException at the call site.
   */
  override val retryCount: Int
    get() = getString(key = "minimum_username_length").toInt()

  override val languageCode: String
    get() = getString(key = "contest_vendors_text")

  override val currencyCode: String
    get() = getString(key = "upgrade_minimum_version")

  override val isCrashReportingEnabled: Boolean
    get() = getBoolean(key = "covid19_banner_enabled")

  /**
   * getLong is narrowed with toInt. A value outside the Int range keeps only its low 32 bits
   * rather than being clamped.
   */
  override val cacheTimeout: Int
    get() = getInt(key = "review_prompt_uses_until_show")

  override val isExperimentEnabled: Boolean
    get() = getBoolean(key = "discussion_button_square")

  override val variantName: String
    get() = getString(key = "upgrade_screen_appstore_url")

  override val isImageLazyLoad: Boolean
    get() = getBoolean(key = "deferred_deep_link_enabled")

  override val isPrefetchEnabled: Boolean
    get() = getBoolean(key = "show_post_signup_layer")

  override val maxItems: Int
    get() = getInt(key = "review_prompt_remind_period")

  override val environmentName: String
    get() = getString(key = "upgrade_screen_icon_url")

  override val isSplashEnabled: Boolean
    get() = getBoolean(key = "facebook_login_enabled")

  override val themeName: String
    get() = getString(key = "upgrade_screen_action_title")

  override val sessionTimeout: Int
    get() = getInt(key = "review_prompt_days_until_show")

  override val isTabletLayout: Boolean
    get() = getBoolean(key = "paper_enabled")

  override val isRtlLayout: Boolean
    get() = getBoolean(key = "native_inbox_recommended_vendors_banner_enabled")

  override val engagementGroup: String
    get() = getString(key = "engagement_group")

  override val reviewsSessionCount: Int
    get() = getInt(key = "reviews_session_count")

  /**
   * Statics and companions for the class.
   */
  private companion object {
    /**
     * Fetches the configuration data and calls the callback when the fetch is completed.
     *
     * @param isGooglePlayServicesAvailable Whether Google Play Services is available.
     * @param remoteConfig The feature flags holding the Remote Config instance.
     * @param completableSubscriber The completable subscriber.
     */
    private fun fetchConfig(
      isGooglePlayServicesAvailable: Boolean,
      remoteConfig: RemoteConfigFeatureFlags,
      completableSubscriber: CompletableEmitter,
    ) {
      // Without Google Play Services no fetch is tried. The subscriber completes at once and the
      // in-app defaults stay in effect.
      if (isGooglePlayServicesAvailable) {
        // The complete listener runs for both success and failure, so the subscriber is always
        // signalled once the task ends.
        remoteConfig.remoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<*> ->
          onFetchComplete(
            completableSubscriber = completableSubscriber,
            task = task,
          )
        }
      } else {
        completableSubscriber.onComplete()
      }
    }

    /**
     * Called when the fetch is completed.
     *
     * @param completableSubscriber The completable subscriber.
     * @param task The task.
     */
    private fun onFetchComplete(
      completableSubscriber: CompletableEmitter,
      task: Task<*>,
    ) {
      // The outcome is only logged. A failed fetch leaves the previously activated or default
      // values in place.
      AppLogger
        .tag("REMOTE_CONFIG")
        .debug("Fetch ${if (task.isSuccessful) "Succeeded" else "Failed"}")

      // This completes even when the task failed. onErrorComplete never has to handle a fetch
      // failure.
      completableSubscriber.onComplete()
    }
  }
}
