/*
 * Shows the entry screen with an animated loading label and builds a presenter that resolves Play
 * Services availability, handing it this activity as both its view and its PlayServicesHost.
 * onCreate inflates the layout, starts the dots timer and calls init, which creates the presenter
 * and seeds it with the current availability. That must finish before onStart passes the activity
 * to resolvePlayServices. The presenter's dependencies come from Koin plus a user agent built from
 * the WebView default. The dots timer keeps ticking until stopTimer cancels it.
 */
package app.bucketing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.webkit.WebSettings
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.binding.EntryBinding
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.notifications.FirebaseTokenManager
import app.webview2.UserAgentUtils
import attribution.BranchTracking
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import consent.onetrust.ConsentManager
import flipper.FlipperManager
import java.util.Timer
import java.util.TimerTask
import app.logging.Logger
import net.wellavik.planner.cpp.FlipperKaluesProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import resources.AppStrings
import resources.ColorResIds
import tracking.sdk.AppsFlyerTracking
import tracking.sdk.ComscoreTracking
import tracking.sdk.FirebaseTracking
import tracking.sdk.SdkTracking

abstract class EntryActivity :
    ActivityHolder(),
        PlayServicesHost {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: EntryBinding
    /**
     * Assigned by init, so onStart depends on onCreate having run init first.
     */
    lateinit var mainEntryPresenter: PlayServicesStatus

    private val session: FirebaseTokenManager by inject()
    private val userAgentProvider: UserAgentUtils by inject()
    private val networkManager: NetworkManager by inject()
    /**
     * Built on first access, with this activity as the context used to start the next screens.
     */
    val navigator: EntryNavigator by lazy { EntryNavigator(this) }
    /**
     * One background timer thread per activity instance; its ticks run off the main thread, which
     * is why the animation posts its updates with runOnUiThread.
     */
    private val timer = Timer()

    /**
     * Exposes the activity's lifecycle-bound coroutine scope, so coroutines started through the
     * host are cancelled when the activity is destroyed.
     */
    override val lifecycleOwner: LifecycleCoroutineScope get() = lifecycleScope
    override val context: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflation, content view, animation start and presenter creation all happen inside also,
        // so binding and mainEntryPresenter are both set before onStart.
        binding = EntryBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            startDotsAnimation(it.text)

            init()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, so availability is checked
        // again each time the activity becomes visible.
        mainEntryPresenter.resolvePlayServices(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest launch extras, for
        // example the widget flags read by isComingFromWidget.
        setIntent(intent)
    }

    fun init() {
        mainEntryPresenter = createPresenter().apply {
            // Gives the new presenter the availability known to session right away, before
            // resolvePlayServices runs in onStart.
            onAvailabilityChanged(session.isPlayServicesAvailable())
        }
    }

    fun createPresenter(): PlayServicesStatus {
        // Each dependency is looked up in Koin at call time, so a second call gets whatever the
        // container returns then.
        val featureFlags: FeatureFlags = get()
        val sessionHandler: PreferencesProvider = get()
        val apiEndpoints: UrlConfig = get()
        val cookiesManager: CookieStore = get()
        val tracker: AnalyticsUtils = get()
        val networkManager: NetworkManager = get()
        val httpClient: HttpClient = get()
        val consentManager: ConsentManager = get()
        val appsFlyerTracking: AppsFlyerTracking = get()
        val branchTracking = BranchTracking.getInstance()
        val comscoreTracking: ComscoreTracking = get()
        val sdkTracking: SdkTracking = get()
        val firebaseTracking: FirebaseTracking = get()
        val flipperManager: FlipperManager = get()
        val flipperKaluesProvider: FlipperKaluesProvider = get()

        // Uses the injected networkManager property through this, not the local one fetched just
        // above; both come from Koin.
        val userAgent = userAgentProvider.buildUserAgent(
            context = this,
            prefix = WebSettings.getDefaultUserAgent(this),
            connectionType = this.networkManager.getConnectionType(),
        )

        return MainEntryPresenter(
            view = this,
            flagSystemManager = featureFlags,
            preferencesProvider = sessionHandler,
            endpointsConfig = apiEndpoints,
            cookiesManager = cookiesManager,
            analyticsUtils = tracker,
            networkManager = networkManager,
            httpClient = httpClient,
            consentManager = consentManager,
            appsFlyerTrackingLibrary = appsFlyerTracking,
            branch = branchTracking,
            comscoreTrackingLibrary = comscoreTracking,
            facebookTrackingLibrary = sdkTracking,
            firebaseTrackingLibrary = firebaseTracking,
            flipperManager = flipperManager,
            flipperKaluesProvider = flipperKaluesProvider,
            userAgent = userAgent
        )
    }

    private fun startDotsAnimation(textView: TextView) {
        with(textView) {
            var dots = 3

            // The label always ends in three dots, so the span range computed later from 0 to 3
            // trailing characters never falls before the start of the string.
            val noString = context.getString(AppStrings.loading) + "..."
            val coloredString = SpannableString(noString)
            val span = ForegroundColorSpan(
                context.color(
                    ColorResIds.dotsColor
                )
            )

            // Paints the initial state with all three dots colored before the first tick, which
            // comes 500 ms later.
            setColoredDots(this, coloredString, span, dots)
            // Every 500 ms the number of highlighted trailing dots counts down from 3 to 0, then restarts
            timer.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        runOnUiThread { setColoredDots(this@with, coloredString, span, dots) }
                        dots--

                        if (dots == -1) {
                            dots = 3
                        }
                    }
                },
                500,
                500
            )
        }
    }

    private fun setColoredDots(
        textView: TextView,
        coloredString: SpannableString,
        span: ForegroundColorSpan,
        dots: Int,
    ) {
        try {
            // The same span object is set again on each tick, which moves it instead of adding a
            // new span; for a 10-character label and dots = 2 it covers indices 8 to 10, and for
            // dots = 0 the range is empty.
            coloredString.setSpan(
                span,
                coloredString.length - dots,
                coloredString.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE,
            )
            textView.setText(coloredString)
        } catch (error: Throwable) {
            Logger.e(error, "Error on setColoredDots() method")
        }
    }

    fun stopTimer() {
        // A cancelled Timer cannot schedule new tasks, so the animation cannot be restarted on
        // this instance afterwards.
        timer.cancel()
    }

    fun Intent.isComingFromWidget(): Boolean {
        val bundle = extras
        // Returns true if any of the three widget flags is set; a missing bundle or missing keys
        // both give false.
        if (bundle != null) {
            return bundle.getBoolean(
                "INTENT_EXTRA_OPEN_APP_FROM_WIDGET_SMALL",
                false,
            ) || bundle.getBoolean(
                "INTENT_EXTRA_OPEN_APP_FROM_WIDGET_MEDIUM",
                false,
            ) || bundle.getBoolean(
                "INTENT_EXTRA_OPEN_EDIT_PROFILE_FROM_WIDGET",
                false,
            )
        }
        return false
    }

    fun hideActionBar() {
        // Does nothing when the activity has no support action bar.
        supportActionBar?.hide()
    }
}
