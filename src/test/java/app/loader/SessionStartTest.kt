package app.loader

import android.os.Looper
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import net.wellavik.launcher.utils.InactivityTimer
import net.wellavik.launcher.utils.SessionTimer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session2.ElapsedTimeProvider

/**
 * Opening the main screen, and coming back to it after five minutes away, starts a session
 * (MainViewModel's session command): counted for the survey prompt, which waits for enough of them.
 */
@RunWith(RobolectricTestRunner::class)
class SessionStartTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun openingTheMainScreenCountsASession() {
        MainActivityTest.openSignedIn()
        assertEquals(1L, GlobalContext.get().get<ElapsedTimeProvider>()())
    }

    @Test
    fun comingBackAfterFiveMinutesCountsASession() {
        val screen = MainActivityTest.openSignedIn().headerView
        val sessions = GlobalContext.get().get<ElapsedTimeProvider>()
        val before = sessions()
        // As MainActivity's onPause and onResume do, the five minutes away passed on the session timer.
        screen.onPause()
        (GlobalContext.get().get<SessionTimer>() as InactivityTimer).setExpired(true)
        screen.onResume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + 1, sessions())
    }
}
