package app.pellarex

import android.os.Looper
import app.pellarex.ui.PellaRexDialog
import homescreen.HomeFragment
import livedata.Event
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The wedding countdown to share, as the home tab of the main screen opens it on its countdown
 * event: it loads the countdown from the backend stand-in and offers to share it.
 */
@RunWith(RobolectricTestRunner::class)
class PellaRexFromHomeTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theHomeTabOpensTheCountdownToShare() {
        val activity = MainActivityTest.openSignedIn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

        home.viewModel.state.pellaRexEvent.value = Event(true)
        var countdown: PellaRexDialog? = null
        // The button takes its title from the countdown the stand-in answers.
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            countdown = activity.supportFragmentManager.fragments.filterIsInstance<PellaRexDialog>().singleOrNull()
            countdown?.viewBinding?.button?.text?.toString() == "Share"
        }
        assertEquals("Share", countdown!!.viewBinding!!.button.text.toString())
    }
}
