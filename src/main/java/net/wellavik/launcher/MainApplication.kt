/*
 * Prepares the whole process at startup. Before the base context attaches, it applies a locale
 * taken from string resources. On creation it runs a fixed sequence: WebView fix, bootstrap,
 * dependency injection, strict mode, logging, emoji, lifecycle callbacks and surveys. It then
 * applies consent-gated Branch and ad settings and configures HTTP. Koin-injected collaborators
 * are exposed through AppDependencies properties, and they resolve lazily on first read, so their
 * use has to follow startDependencyInjection. The HttpClient setup has three parts: static
 * headers, per-request header providers built from cookies, user agent, connection type and
 * experiments, and a listener that publishes and reports failed calls that are not redirects.
 */
package net.wellavik.launcher

import app.ads.initAds
import app.ads.setRestrictedDataProcessing
import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import bootstrap.AppBootstrapper
import com.bravatec.android.lib.android.extensions.enableStrictMode
import com.bravatec.android.lib.android.extensions.fixWebViewDataDirLock
import com.bravatec.android.lib.android.extensions.appVersion
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.android.extensions.webViewPackageAndVersion
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.design_system.classes.EmojiCompatInitializer
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.HttpHeader
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.endpoints.UrlConfig
import consent.onetrust.ConsentManager
import app.cookies.CookieStore
import di.AppDependencies
import api.errors.ApiErrorReporter
import events.SharedEvents
import app.flags4.FeatureFlags
import headers.HeaderValues
import com.google.gson.Gson
import livedata.Event
import localization.AppStrings
import app.logging.AppLogger
import logs.LogOutput
import io.branch.referral.Branch
import net.wellavik.launcher.utils.ConversationActions
import net.wellavik.planner.cpp.FlipperKaluesProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import onetrust.ConsentCategory
import session.UserProvider
import survey.SurveyManager
import app.webview2.UserAgentUtils

@Suppress("TooManyFunctions")
class MainApplication : Application(), AppDependencies {

    /**
     * Each injected field is a lazy Koin delegate. The public overrides just return these
     * delegates, so AppDependencies consumers get the same instances this class uses.
     */
    private val cookieStorage: CookieStore by inject()
    override val cookieStore: CookieStore
        get() = cookieStorage

    private val userPreferences: UrlConfig by inject()
    override val appConfig: UrlConfig
        get() = userPreferences

    override val flagSystemManager: FeatureFlags by inject()

    private val userSession: UserProvider by inject()
    override val sessionStore: UserProvider
        get() = userSession

    private val flipperValues: FlipperKaluesProvider by inject()
    override val flipperKaluesProvider: FlipperKaluesProvider
        get() = flipperValues

    override val analyticsUtils: AnalyticsUtils by inject()

    override val networkManager: NetworkManager by inject()

    private val userAgentHelper: UserAgentUtils by inject()
    private val startupInitializer2: ConsentManager by inject()
    private val httpClient: HttpClient by inject()
    private val crashReporter: ApiErrorReporter by inject()
    private val logViewModel: SharedEvents by inject()
    private val startupInitializer: SurveyManager by inject()
    /**
     * Yields an empty string instead of null when the WebView package and version cannot be read.
     */
    override val webViewInfo: String
        get() = this.webViewPackageAndVersion.orEmpty()


    /**
     * The locale comes from the incoming context's own resources and is applied before super, so
     * the attached context already carries it.
     */
    override fun attachBaseContext(base: Context) {
        val language = base.getString(AppStrings.localeLanguage)
        val country = base.getString(AppStrings.localeCountry)
        base.setLocale(language, country)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        initializeApp()
    }

    /**
     * Initializes the application components by setting up various modules and configurations.
     *
     * This function is responsible for initializing, configuring, and setting up components of the application.
     * It includes tasks such as setting up the dependency injection, enabling strict mode, initializing logging,
     * setting up emoji support, initializing startup components, and performing other critical initial configurations.
     */
    private fun initializeApp() {
        // The order matters: injected fields resolve lazily, and the first one read here is
        // sessionStore on the lifecycle-callback step. That read only works because
        // startDependencyInjection has already run.
        fixWebViewDataDirLock()
        AppBootstrapper().start(this)
        startDependencyInjection(this)
        this.enableStrictMode()
        initLogging()
        setEmojiSupport()
        registerActivityLifecycleCallbacks(ConversationActions(sessionStore))
        startupInitializer.init()

        // Targeting consent is read once at startup and drives two opposite flags. For example,
        // with no targeting consent, Branch gets disableTracking(true) and restricted data
        // processing is set to true.
        val consentManager = get<ConsentManager>()
        val targetingEnabled = consentManager.hasConsentForCategory(ConsentCategory.TARGETING)

        Branch.getAutoInstance(this).disableTracking(!targetingEnabled)
        initAds()
        applicationContext.setRestrictedDataProcessing(!targetingEnabled)
        // HTTP is configured last, so the headers and listener are set after consent and ads have
        // been handled.
        configureHttp()
    }

    /**
     * Sets up logging for the application using the AppLogger class
     */
    fun initLogging() {
        AppLogger.install(LogOutput())
    }

    /**
     * Configures emoji support for the application, ensuring consistent emoji rendering across
     * different devices and Android versions. This function initializes the necessary components
     * for the EmojiCompat library to provide advanced emoji support in the application.
     */
    private fun setEmojiSupport() {
        EmojiCompatInitializer().setUp(this)
    }

    private fun configureHttp() {
        setDefaultHeaders()
        registerHttpListener()
    }

    private fun setDefaultHeaders() {
        // These values are captured once, when this runs. Connection type is also supplied per
        // request by a dynamic provider below.
        val defaultHeaders = listOf(
            HttpHeader("Authorization", HeaderValues.Authorization.value()),
            HttpHeader("Accept", "application/json"),
            HttpHeader("x-app-users-android", appVersion),
            HttpHeader("x-app-users-android-version", HeaderValues.AndroidVersion.value()),
            HttpHeader("x-app-users-android-customer-user-id", customerUserId),
            HttpHeader("x-app-connection-type", networkManager.getConnectionType()),
            HttpHeader("x-app-partner-key", HeaderValues.PartnerKey.value())
        )
        httpClient.isDebugMode = false

        // Each header is applied through setHeader in list order.
        defaultHeaders.forEach(httpClient::setHeader)

        // The client invokes these lambdas rather than storing values. Cookie and user-agent
        // providers return null when their value would be empty.
        val dynamicHeadersProvider = listOf(
            createHeaderProvider("x-app-session-cookie"),
            createHeaderProvider("Cookie"),
            createHeaderProvider("x-app-user-agent"),
            createHeaderProvider("User-Agent"),
            {
                HttpHeader(
                    httpField = "x-app-connection-type",
                    value = networkManager.getConnectionType()
                )
            },
            {
                HttpHeader(httpField = "x-app-exp", value = HeaderValues.Experiments.value(flagSystemManager))
            },
        )

        httpClient.dynamicHeaders = dynamicHeadersProvider
    }

    /**
     * Maps a header name to a lambda. Both cookie names read cookies for the configured web host,
     * and both user-agent names build the same agent string. Any other name gets a lambda that
     * always returns null. For example, "Cookie" with no stored cookies yields null.
     */
    private fun createHeaderProvider(name: String): () -> HttpHeader? = when (name) {
        "x-app-session-cookie" -> {
            {
                val cookieValue = cookieStore.getCookiesForDomain(appConfig.webHost())
                if (cookieValue.isNotEmpty()) HttpHeader(name, cookieValue) else null
            }
        }

        "Cookie" -> {
            {
                val cookieValue = cookieStore.getCookiesForDomain(appConfig.webHost())
                if (cookieValue.isNotEmpty()) HttpHeader(name, cookieValue) else null
            }
        }

        "User-Agent" -> {
            {
                // The default WebView user agent and the connection type are read on every
                // invocation, so each request gets a current value.
                val defaultUA = WebSettings.getDefaultUserAgent(this)
                val ua = userAgentHelper.buildUserAgent(
                    context = this,
                    prefix = defaultUA,
                    connectionType = networkManager.getConnectionType()
                )
                if (ua.isNotEmpty()) HttpHeader(name, ua) else null
            }
        }

        "x-app-user-agent" -> {
            {
                val defaultUA = WebSettings.getDefaultUserAgent(this)
                val ua = userAgentHelper.buildUserAgent(
                    context = this,
                    prefix = defaultUA,
                    connectionType = networkManager.getConnectionType()
                )
                if (ua.isNotEmpty()) HttpHeader(name, ua) else null
            }
        }

        else -> {
            { null }
        }
    }

    private fun registerHttpListener() {
        httpClient.httpClientListeners.add(object : HttpClientListener {
            override fun onRequestFinished(httpCallSummary: HttpCallSummary) {
                // A call counts as a failure only when it is neither successful nor a redirect. A
                // redirect summary with isSuccessful false is therefore skipped.
                if (!httpCallSummary.isSuccessful && !httpCallSummary.isRedirect) {
                    // Publishing comes before reporting, and publishHttpFailure swallows its own
                    // exceptions, so reportError still runs if publishing fails.
                    publishHttpFailure(httpCallSummary)
                    // The user is looked up when the failure happens, not when the listener is
                    // registered.
                    val userId = sessionStore.getUser().userId

                    crashReporter.reportError(
                        httpCallSummary = httpCallSummary,
                        userId = userId
                    )
                }
            }
        })
    }

    private fun publishHttpFailure(httpCallSummary: HttpCallSummary) {
        try {
            // The summary is serialized to JSON with a new Gson instance and posted wrapped in an
            // Event. Any exception from serializing or posting is dropped without further
            // handling.
            val json = Gson().toJson(httpCallSummary)
            logViewModel.httpErrorEvent().postValue(Event(json))
        } catch (ex: Exception) {
            // ignore publishing
        }
    }
}
