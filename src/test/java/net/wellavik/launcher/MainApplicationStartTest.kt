/*
 * The test runner creates the manifest's application for each test, and that start fills Koin's
 * global context. The test then resolves from that context what the start path injects, and checks
 * several things: the hosts built from the planner.* system properties, which components are
 * single instances, the empty session and cookies, and the experiments header. The companion sets
 * those properties before any test runs and clears them after the last one. @After stops Koin so
 * that the next application start can start it again.
 */
package net.wellavik.launcher

import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import consent.onetrust.ConsentManager
import events.SharedEvents
import headers.HeaderValues
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.UserProvider

/** The manifest's application starts, and Koin resolves what the start path injects. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationStartTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun startsAndResolvesTheStartPath() {
        val application = RuntimeEnvironment.getApplication()
        // This fails if the test runner created any other Application class.
        assertTrue(application is MainApplication)

        val koin = GlobalContext.get()
        val urlConfig = koin.get<UrlConfig>()
        // The hosts come from the settings, here a local stand-in backend.
        assertEquals("http://localhost:8089", urlConfig.webUrl())
        assertEquals("http://localhost:8089/app_users", urlConfig.appUsersUrl())

        // Two lookups give the same instance, so the client is held once in the graph.
        assertSame(koin.get<HttpClient>(), koin.get<HttpClient>())
        assertEquals(1, koin.get<HttpClient>().httpClientListeners.size)
        // With no session yet, the user provider gives a user whose id is "0".
        assertEquals("0", koin.get<UserProvider>().getUser().userId)
        // No log-in has run, so the web host has no cookies and the store gives an empty string.
        assertEquals("", koin.get<CookieStore>().getCookiesForDomain(urlConfig.webHost()))
        // The next lookups assert nothing: the test fails only if Koin cannot build one of them.
        koin.get<NetworkManager>()
        koin.get<UserAgentUtils>()
        assertSame(koin.get<AnalyticsUtils>(), (application as MainApplication).analyticsUtils)
        koin.get<ConsentManager>()
        koin.get<SharedEvents>().httpErrorEvent()
        // The x-app-exp header that every request carries: the flags' native feature values, here the
        // in-app defaults that the remote config step (run by the launcher) sets.
        val flags = koin.get<FeatureFlags>()
        // Blocks until the step completes, so the flags hold their defaults before the header is
        // read.
        flags.createBillingClient(false).blockingAwait()
        assertTrue(HeaderValues.Experiments.value(flags).contains("\"native_homescreen_enabled\":1"))
    }

    companion object {
        private val settings = mapOf(
            "planner.scheme" to "http",
            "planner.domain" to "localhost:8089",
            "planner.subdomain.mobile" to "",
            "planner.subdomain.web" to "",
            "planner.subdomain.api" to "",
            "planner.subdomain.bpapi" to ""
        )

        @JvmStatic
        @BeforeClass
        fun pointHostsAtLocalBackend() = settings.forEach { (key, value) -> System.setProperty(key, value) }

        @JvmStatic
        @AfterClass
        fun clearSettings() = settings.keys.forEach { System.clearProperty(it) }
    }
}
