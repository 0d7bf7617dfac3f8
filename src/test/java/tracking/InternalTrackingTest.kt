package tracking

import com.bravatec.android.lib.base.classes.Success
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** An internal tracking (as registration sends one) reaches the web host's trace/internalTracking.php. */
@RunWith(RobolectricTestRunner::class)
class InternalTrackingTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun trackingIsPostedToTheBackend() {
        val sendTrackings = GlobalContext.get().get<SendTrackingsUseCase>()
        val input = SendInternalTrackingsInput(
            SendInternalTrackingsInput.SingleTrack(categoryId = "2", actionId = "1", name = "signup")
        )

        val result = sendTrackings.send(input).blockingGet()

        assertTrue(result is Success)
        val received = backend.collection("internalTrackings").values.single()
        assertTrue(received.get("trackings").asString.contains("signup"))
        assertEquals(1, backend.collection("internalTrackings").size)
    }

    companion object {
        private lateinit var backend: Backend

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
