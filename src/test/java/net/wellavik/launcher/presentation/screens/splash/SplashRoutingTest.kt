package net.wellavik.launcher.presentation.screens.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.auth.AuthService
import app.notifications.FirebaseTokenManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.deeplink.DeepLinkActivity
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.updatinglayer.UpgradeLayerActivity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher routes a new user, a signed-in user and an out-of-date app; a link opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest : StandInBackendTest() {

    /** The device has Google Play services, so the launcher fetches remote config. */
    @Before
    fun deviceWithPlayServices() = loadKoinModules(module {
        single<FirebaseTokenManager> {
            object : FirebaseTokenManager {
                override fun handleToken(token: String, authService: AuthService) = Unit
                override fun isPlayServicesAvailable() = true
            }
        }
    })

    @After
    fun stopDependencyInjection() = stopKoin()

    /** Starts an entry screen and waits for the screen it opens (remote config, bucketing, consents first). */
    private fun nextScreen(screen: Class<out Activity>, intent: Intent? = null, prepare: (PreferencesProvider) -> Unit = {}): Intent? {
        prepare(GlobalContext.get().get())
        val entry = Robolectric.buildActivity(screen, intent).setup().get()
        var next: Intent? = null
        awaitMain {
            next = shadowOf(entry).nextStartedActivity
            next != null
        }
        return next
    }

    private fun splashRoute(prepare: (PreferencesProvider) -> Unit = {}) =
        nextScreen(SplashScreenActivity::class.java, prepare = prepare)?.component?.className

    @Test
    fun newUserGoesToOnboardingWithABucketingIdFromTheBackend() {
        assertEquals(OnBoardingActivity::class.java.name, splashRoute())
        // The bucketing ID came from the stand-in's /app-tracking.php cookie and is kept.
        val bucketingId = GlobalContext.get().get<PreferencesProvider>().getString("Flipper", "gp_anon_id")
        assertTrue(bucketingId.orEmpty().isNotEmpty())
    }

    @Test
    fun signedInUserGoesToMain() {
        assertEquals(MainActivity::class.java.name, splashRoute { it.putBoolean(key = "TutorialActivity\$Show", value = true) })
    }

    @Test
    fun outOfDateVersionGoesToUpgrade() {
        // The minimum version comes from remote config ("upgrade_minimum_version", FeatureFlags.currency),
        // which the Firebase Remote Config stand-in takes from this setting on fetch.
        System.setProperty("planner.remote_config.upgrade_minimum_version", "99.0")
        try {
            assertEquals(UpgradeLayerActivity::class.java.name, splashRoute { it.putBoolean(key = "TutorialActivity\$Show", value = true) })
        } finally {
            System.clearProperty("planner.remote_config.upgrade_minimum_version")
        }
    }

    @Test
    fun deferredLinkGoesToTheDeepLinkScreenOnce() {
        // Deferred deep links are a remote config flag ("deferred_deep_link_enabled").
        System.setProperty("planner.remote_config.deferred_deep_link_enabled", "true")
        try {
            val link = "http://www.weddingsite.example/vendors"
            val signedIn = { preferences: PreferencesProvider ->
                preferences.putBoolean(key = "TutorialActivity\$Show", value = true)
                preferences.putString("google.analytics.deferred.deeplink.prefs", "deeplink", link)
            }
            val deepLink = nextScreen(SplashScreenActivity::class.java, prepare = signedIn)
            assertEquals(DeepLinkActivity::class.java.name, deepLink?.component?.className)
            assertEquals("https://www.weddingsite.example/vendors", deepLink?.dataString)
            // The stored link is used once; the next start routes as usual.
            assertEquals(MainActivity::class.java.name, splashRoute())
        } finally {
            System.clearProperty("planner.remote_config.deferred_deep_link_enabled")
        }
    }

    @Test
    fun linkOpensTheMainScreenWithItsUrl() {
        val link = "https://www.weddingsite.example/tools/checklist"
        val main = nextScreen(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        assertEquals(link, main?.getStringExtra("URL"))
    }
}
