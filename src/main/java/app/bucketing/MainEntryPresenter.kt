/*
 * Drives startup of the main entry screen. When Play Services availability is reported, it asks
 * the flag manager to create a billing client over Rx, and success moves into a coroutine with two
 * concurrent branches. One branch ensures a local bucketing ID and then loads the tracking WebView
 * on the main thread; the other initialises consents. Only after both finish does the host
 * continue navigation and an experiment lookup start. The billing subscription lives in one
 * CompositeDisposable that retryPlayServicesCheck clears, and deep-link data from the launching
 * intent is handed to a Branch session.
 */
package app.bucketing

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import attribution.BranchTracking
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.extensions.webViewPackageAndVersion
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.AppVersion
import com.bravatec.android.lib.base.extensions.compareVersionTo
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import consent.onetrust.ConsentManager
import flipper.FlipperManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.branch.referral.Branch
import io.branch.referral.BranchError
import jsinjection.JsInjectionBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.consent.initConsents
import net.wellavik.planner.cpp.FlipperKaluesProvider
import org.json.JSONObject
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import tracking.sdk.SdkTracking
import timber.log.Timber
import java.io.IOException

/**
 * Presenter of the main entry screen: resolves the Bucketing ID, prepares the Tracking WebView,
 * initialises the consents and reports Flipper experiment info.
 *
 * ## Flow once the billing client has been created
 * ```
 * onAvailabilityChanged(isGooglePlayServicesAvailable)
 *   → createBillingClient()  (flag-system)
 *   → onFirebaseValuesObtained()
 *       ├─ async { initGpAnonId() }
 *       │   └─ loadTrackingWebView()  ← only after bucketing ID
 *       ├─ async { initConsents() }
 *       └─ awaitAll(…)
 *       → onRetryRequested()          ← continue the host's navigation
 *       → sendSignupFromHomeExperimentInfo()
 * ```
 *
 * @param analyticsUtils utility for loading the Tracking WebView.
 * @param endpointsConfig URL configuration (provides the web URL for the Tracking WebView).
 * @param flipperManager Flipper experiment manager.
 * @param userAgent the user-agent string used by the Tracking WebView.
 * @see initGpAnonId
 * @see onFirebaseValuesObtained
 * @see loadTrackingWebView
 */
class MainEntryPresenter constructor(
    private val view: PlayServicesHost,
    private val flagSystemManager: FeatureFlags,
    private val preferencesProvider: PreferencesProvider,
    private val endpointsConfig: UrlConfig,
    private val cookiesManager: CookieStore,
    override val analyticsUtils: AnalyticsUtils,
    override val networkManager: NetworkManager,
    override val httpClient: HttpClient,
    private val consentManager: ConsentManager,
    private val appsFlyerTrackingLibrary: AppsFlyerTracking,
    private val branch: BranchTracking,
    private val comscoreTrackingLibrary: ComscoreTracking,
    private val facebookTrackingLibrary: SdkTracking,
    private val firebaseTrackingLibrary: FirebaseTracking,
    private val flipperManager: FlipperManager,
    private val flipperKaluesProvider: FlipperKaluesProvider,
    private val userAgent: String
) : PlayServicesStatus,
    BucketingIdManager {

    /**
     * Holds the pending billing-client subscription so retryPlayServicesCheck can dispose it
     * before its callback runs.
     */
    private val disposables = CompositeDisposable()

    /**
     * Lazy, so view.lifecycleOwner is read on first use rather than during construction.
     */
    override val lifecycleOwner: LifecycleCoroutineScope by lazy { view.lifecycleOwner }
    override val preferences: PreferencesProvider
        get() = preferencesProvider
    override val config: UrlConfig
        get() = endpointsConfig
    override val cookieManager: CookieStore
        get() = cookiesManager

    /**
     * Recomputed from the view's context on every access; nothing is cached.
     */
    override val webViewInfo: String?
        get() = view.context.webViewPackageAndVersion

    /**
     * Reads a stored boolean and yields false when the key was never written.
     */
    override fun isAvailable(): Boolean =
        preferences.getBoolean(key = "TutorialActivity\$Show", defaultValue = false)

    /**
     * This is true only when the version comparison against the fixed target "8.24.2" returns
     * AppVersion.MINOR for the value from currency.
     */
    override fun isResolved(): Boolean {
        val currentVersion = flagSystemManager.currency
        val targetVersion = "8.24.2"
        val result = targetVersion.compareVersionTo(currentVersion)
        return result == AppVersion.MINOR
    }

    /**
     * Delegates to the shared defaults, passing this presenter so they can use its overridden
     * preferences, config, cookie store and HTTP client.
     */
    @Throws(IOException::class)
    override suspend fun fetchRemoteBucketingId(): String? = BucketingIdManager.BucketingIdDefaults.requestRemoteBucketingId(this)

    /**
     * Suspends until the defaults finish ensuring a local bucketing ID; any exception they throw
     * propagates to the caller.
     */
    suspend fun initGpAnonId() { BucketingIdManager.BucketingIdDefaults.ensureLocalBucketingId(this) }

    /**
     * Runs in the lifecycle-bound scope on the IO dispatcher. The two async blocks start
     * concurrently, and awaitAll suspends until both complete. If either throws, awaitAll
     * rethrows, so the main-thread navigation step below is never reached.
     */
    fun onFirebaseValuesObtained() = lifecycleOwner.launch(Dispatchers.IO) {
        // Initialize consents and bucketing ID with WebView before proceed to views
        listOf(
            async {
                // Ordering inside this branch matters: the WebView is loaded only after the
                // bucketing ID step returns. WebView work must happen on the main thread, hence
                // the context switch.
                initGpAnonId()
                withContext(Dispatchers.Main) {
                    Timber.d("Prepare TrackingWebView with Bucketing Id...")
                    loadTrackingWebView()
                }
            },
            async {
                // Consent initialisation runs on IO in parallel with the bucketing branch and does
                // not wait for it.
                view.context.initConsents(
                    consentManager,
                    appsFlyerTrackingLibrary,
                    branch,
                    comscoreTrackingLibrary,
                    facebookTrackingLibrary,
                    firebaseTrackingLibrary,
                    flagSystemManager.getConsentSettings()
                )
            }
        ).awaitAll()

        // Reached only after both branches succeed; the host's navigation and the experiment
        // report therefore always see a resolved bucketing ID.
        withContext(Dispatchers.Main) {
            Timber.d("Continue navigation with Bucketing Id...")
            view.onRetryRequested()
            sendSignupFromHomeExperimentInfo()
        }
    }

    /**
     * The URL is webUrl() with the fixed path appended as plain concatenation, so webUrl() must
     * not end in a slash. The headers are built from network state, preferences, app version,
     * customer user ID and flags.
     */
    fun loadTrackingWebView() {
        analyticsUtils.loadTrackingWebView(
            url = config.webUrl() + "/app-tracking.php",
            headers = JsInjectionBuilder.create(
                networkManager = networkManager,
                preferencesProvider = preferences,
                appVersion = view.context.appVersion,
                customerUserId = view.context.customerUserId,
                flagSystemManager = flagSystemManager
            ),
            userAgent = userAgent
        )
    }

    /**
     * An empty experiment ID means nothing is sent. A non-empty one starts a GlobalScope coroutine
     * that is not tied to the screen's lifecycle, and the result of getExperiment is discarded.
     */
    fun sendSignupFromHomeExperimentInfo() {
        flipperKaluesProvider.signupAfterOnBoardingExperimentId()
            .takeIf { it.isNotEmpty() }
            ?.let { experimentId ->
                GlobalScope.launch(Dispatchers.IO) {
                    // Passes the experiment ID, two script templates with two %s placeholders
                    // each, and two fixed names specific to this experiment.
                    flipperManager
                        .getExperiment(
                            experimentId,
                            "ga_trackEventAll('FlipperTracking', 'a-error', 'd-mobile_app_native+flipper_signup_from_home', 0, 1, {bucketingId:%s,experimentId:%s});",
                            "ga_trackEventAll('FlipperTracking', 'a-error', 'd-mobile_app_native+bucketing_id_not_obtained_signup_from_home', 0, 1, {bucketingId:%s,experimentId:%s});",
                            "flipper_signup_from_home_api",
                            "flipper_signup_from_home_bucketing_id"
                        )
                }
            }
    }

    /**
     * Creates the billing client via the flag-system manager and, once it completes,
     * invokes [onFirebaseValuesObtained]. Errors are logged.
     *
     * @param isGooglePlayServicesAvailable `true` if Google Play Services is ready, `false` if
     *   the device isn’t compatible.
     */
    override fun onAvailabilityChanged(isGooglePlayServicesAvailable: Boolean) {
        // Subscribes on the IO scheduler and observes on the main thread. The success callback
        // then starts onFirebaseValuesObtained, which moves back to IO itself.
        disposables.add(
            flagSystemManager.createBillingClient(isGooglePlayServicesAvailable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onFirebaseValuesObtained() }) {
                    // Failures are only logged, so onFirebaseValuesObtained is not called and the
                    // host's navigation does not continue from this path.
                    Timber.e(it)
                }
        )
    }

    /**
     * Acts only when the launching intent exists and carries a data URI; otherwise no Branch
     * session is started.
     */
    override fun resolvePlayServices(activity: Activity) {
        activity.intent
            ?.data
            ?.let { uri ->
                Branch.sessionBuilder(activity)
                    .withCallback { json, error -> logBranchResult(json, error) }
                    .withData(uri)
                    .init()
            }
    }

    /**
     * Logs the error message when one exists, and otherwise the JSON payload. If both are null,
     * the formatted message shows null.
     */
    private fun logBranchResult(
        json: JSONObject?,
        error: BranchError?
    ) {
        Timber.tag("LogUsersAndroid").d(
            "Branch SDK: %s",
            error?.message ?: json?.toString()
        )
    }

    /**
     * Disposes any pending billing subscription so its callbacks no longer fire.
     * CompositeDisposable stays usable after clear, so a later onAvailabilityChanged can add a new
     * one.
     */
    override fun retryPlayServicesCheck() { disposables.clear() }
}
