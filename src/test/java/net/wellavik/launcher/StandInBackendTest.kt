package net.wellavik.launcher

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import stubs.backend.Backend

/**
 * Closes (pauses, stops, destroys and takes the window of) every screen the test opened and left open, as it ends: an open
 * screen's views, view models and their timers (the home's countdown) would otherwise run on into the next tests.
 */
fun closeActivities() = Stage.entries.filter { it != Stage.DESTROYED }.flatMap { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(it) }
    .forEach { ReflectionHelpers.getField<ActivityController<*>>(shadowOf(it), "controller").close() }

/**
 * A test class that runs the app against the backend stand-in: one stand-in for the class, the app's hosts
 * pointed at it before the first test, the screens a test opened closed after it, the app's settings (`planner.*`)
 * cleared after the last.
 */
abstract class StandInBackendTest {

    /**
     * Stops the app's dependency injection where a test of the class ends (its @After's `stopKoin()` is this), having first
     * closed the screens the test opened, while their dependencies still resolve.
     */
    fun stopKoin() {
        closeActivities()
        org.koin.core.context.stopKoin()
    }

    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}
