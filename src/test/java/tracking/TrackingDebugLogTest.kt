package tracking

import androidx.preference.PreferenceManager
import com.bravatec.android.lib.tracking.log.AnalyticsEvent
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import net.wellavik.launcher.R
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** With the tracking debug option on, the app keeps a log of the events it sends; off, it keeps none. */
@RunWith(RobolectricTestRunner::class)
class TrackingDebugLogTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun trackedLogWith(debugging: Boolean): List<AnalyticsEvent> {
        val application = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putBoolean(application.getString(R.string.trackingDebuggingKey), debugging).commit()
        // The option is read when the app starts its dependency injection.
        stopKoin()
        startDependencyInjection(application)
        GlobalContext.get().get<AnalyticsUtils>().track("Add Vendor")
        return GlobalContext.get().get<AnalyticsLogger>().log
    }

    @Test
    fun debugOptionLogsTrackedEvents() {
        assertEquals(listOf("Add Vendor"), trackedLogWith(true).map { it.value })
        assertEquals(emptyList<AnalyticsEvent>(), trackedLogWith(false))
    }
}
