/*
 * Checks that a remote config flag, set through a system property, reaches the app. The test
 * replaces FirebaseTokenManager with one that reports Play services, starts the splash screen and
 * checks that it routes to MainActivity. It then opens the signed-in main screen and checks that
 * the checklist toolbar's new_task item is hidden. Whatever the assertions do, the finally block
 * clears the property and calls fetchAndActivate again.
 */
package app.flags4

import app.auth.AuthService
import app.checklist.accessibility.ChecklistFragment
import app.main.MainViewModel
import app.notifications.FirebaseTokenManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivity
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.launcher.presentation.screens.splash.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A remote config value reaches the flag the app reads: the checklist's new task moves to the main screen's button. */
@RunWith(RobolectricTestRunner::class)
class RemoteFlagsTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun remoteFabChecklistHidesTheToolbarsNewTask() {
        // The flag is set before the splash activity is built, since the launcher fetches remote
        // config on its way to the main screen.
        System.setProperty("planner.remote_config.fab_checklist_enabled", "true")
        try {
            // The launcher fetches remote config (the device has Play services), then routes to the main screen.
            loadKoinModules(module {
                single<FirebaseTokenManager> {
                    object : FirebaseTokenManager {
                        override fun handleToken(token: String, authService: AuthService) = Unit
                        override fun isPlayServicesAvailable() = true
                    }
                }
            })
            // The preference is stored under this key before the splash starts, so routing runs
            // with it set.
            GlobalContext.get().get<PreferencesProvider>().putBoolean(key = "TutorialActivity\$Show", value = true)
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            // settle keeps polling until the splash has started its next activity.
            val next = settle { shadowOf(splash).nextStartedActivity }
            assertEquals(MainActivity::class.java.name, next.component?.className)

            // If the favourites fragment is not a ChecklistFragment, this cast fails the test.
            val checklist = (MainActivityTest.openSignedIn().headerView as MainViewModel).favouritesFragment as ChecklistFragment
            // The toolbar is only taken once its menu contains new_task, since the menu can be
            // filled after the view exists.
            val toolbar = settle { checklist.view?.findViewById<MaterialToolbar>(R.id.toolbar)?.takeIf { it.menu.findItem(R.id.new_task) != null } }
            // With the flag on, new_task stays in the menu but is hidden.
            assertFalse(toolbar.menu.findItem(R.id.new_task).isVisible)
        } finally {
            System.clearProperty("planner.remote_config.fab_checklist_enabled")
            // Runs again after the property is cleared.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    /**
     * Runs found on each poll and returns the first non-null value.
     */
    private fun <T> settle(found: () -> T?): T {
        var value: T? = null
        awaitMain {
            value = found()
            value != null
        }
        return value!!
    }
}
