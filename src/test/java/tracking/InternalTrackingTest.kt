package tracking

import com.bravatec.android.lib.base.classes.Success
import net.wellavik.core.core_domain_tracking.domain.entities.SendInternalTrackingsInput
import net.wellavik.launcher.StandInBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** An internal tracking (as registration sends one) reaches the web host's trace/internalTracking.php. */
@RunWith(RobolectricTestRunner::class)
class InternalTrackingTest : StandInBackendTest() {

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
}
