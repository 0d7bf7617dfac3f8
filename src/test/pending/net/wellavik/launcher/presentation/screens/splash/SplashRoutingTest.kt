// Draft, not compiled yet (src/test/pending is no test source root): move it to src/test/java once
// SplashScreenActivity, EntryActivity, MainEntryPresenter, EntryNavigator, MainActivity and
// OnBoardingActivity are in the build and Koin binds what EntryActivity asks for (see the entry
// helper's report).
package net.wellavik.launcher.presentation.screens.splash

import android.os.Looper
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.updatinglayer.UpgradeLayerActivity
import net.wellavik.planner.multi.onboarding.presentation.activities.home.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher activity routes a new user, a signed-in user and an out-of-date app. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    /** Starts the splash and waits for the screen it opens (remote config, bucketing, consents first). */
    private fun nextScreen(prepare: (PreferencesProvider) -> Unit = {}): String? {
        val preferences = GlobalContext.get().get<PreferencesProvider>()
        // A stored bucketing ID spares the remote /app-tracking.php call.
        preferences.putString("Flipper", "gp_anon_id", "bucket-1")
        prepare(preferences)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun newUserGoesToOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, nextScreen())
    }

    @Test
    fun signedInUserGoesToMain() {
        assertEquals(MainActivity::class.java.name, nextScreen { it.putBoolean(key = "TutorialActivity\$Show", value = true) })
    }

    @Test
    fun outOfDateVersionGoesToUpgrade() {
        // The minimum version comes from remote config ("upgrade_minimum_version", FeatureFlags.currency),
        // which the Firebase Remote Config stand-in takes from this setting on fetch.
        System.setProperty("planner.remote_config.upgrade_minimum_version", "99.0")
        try {
            assertEquals(UpgradeLayerActivity::class.java.name, nextScreen())
        } finally {
            System.clearProperty("planner.remote_config.upgrade_minimum_version")
        }
    }
}
