package net.wellavik.launcher

import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.backend.Backend

/**
 * A test class that runs the app against the backend stand-in: one stand-in for the class, the app's hosts
 * pointed at it before the first test, the app's settings (`planner.*`) cleared after the last.
 */
abstract class StandInBackendTest {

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
