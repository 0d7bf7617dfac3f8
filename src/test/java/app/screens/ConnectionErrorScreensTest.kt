package app.screens

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ui.binding2.ButtonPanelBinding
import app.vendor.favorites.VendorsFragment
import fragments.ProvidersHubFragment
import group.GroupScreen
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import solnovo.PlannerDeepNavigationController

/**
 * The main screen's deep screens when the platform fails: the vendors tab's directory (a connection
 * error screen) and a category's vendor list (a screen with its own app bar) show the error and its
 * title; the error's retry, once the platform is back, loads the screen again.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionErrorScreensTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() {
        backend.down = false
        stopKoin()
    }

    @Test
    fun theDirectoryShowsTheErrorAndItsRetryReloads() {
        val activity = MainActivityTest.openSignedIn()
        backend.down = true
        activity.tabLayout.getTabAt(1)!!.select()
        val hub = screens().currentScreen as ProvidersHubFragment
        awaitMain { hub.childFragmentManager.fragments.filterIsInstance<GroupScreen>().singleOrNull()?.connectionErrorView?.visibility == View.VISIBLE }
        val directory = hub.childFragmentManager.fragments.filterIsInstance<GroupScreen>().single()
        assertEquals(activity.getString(R.string.screen_error_title), directory.hostScreen!!.getToolbar()!!.title.toString())

        backend.down = false
        retry(directory.connectionErrorView!!)
        awaitMain { frames(); hub.requireView().find(TextView::class.java) { it.text.toString() == "Venues" } != null }
        assertEquals(View.GONE, directory.connectionErrorView!!.visibility)
    }

    @Test
    fun aVendorListShowsTheErrorInItsAppBarAndItsRetryReloads() {
        val activity = MainActivityTest.openSignedIn()
        activity.tabLayout.getTabAt(1)!!.select()
        val root = activity.window.decorView
        awaitMain { root.find(TextView::class.java) { it.text.toString() == "Venues" } != null }
        backend.down = true
        root.find(TextView::class.java) { it.text.toString() == "Venues" }!!.let { text ->
            generateSequence(text as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        awaitMain { (screens().currentScreen as? VendorsFragment)?.connectionErrorView?.visibility == View.VISIBLE }
        val list = screens().currentScreen as VendorsFragment
        assertEquals(activity.getString(R.string.screen_error_title), list.requireView().find(androidx.appcompat.widget.Toolbar::class.java)!!.title.toString())
        assertEquals(activity.getString(R.string.retry), ButtonPanelBinding.bind(list.connectionErrorView!!.getChildAt(0)).btnRetry.text.toString())

        backend.down = false
        retry(list.connectionErrorView!!)
        awaitMain { frames(); list.requireView().find(TextView::class.java) { it.text.toString() == "Villa Aurora" } != null }
        assertEquals(View.GONE, list.connectionErrorView!!.visibility)
    }

    private fun screens() = GlobalContext.get().get<PlannerDeepNavigationController>()

    companion object {
        /**
         * The retry button takes taps a second after the clock starts (its listener drops quick repeats). Its pulse runs on
         * till the next error, so from then on frames run only as the clock moves on ([frames]).
         */
        fun retry(error: ConnectionErrorView) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            ShadowChoreographer.setPaused(true)
            ButtonPanelBinding.bind(error.getChildAt(0)).btnRetry.performClick()
        }

        fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
