package flipper

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import kotlinx.coroutines.runBlocking
import net.wellavik.launcher.StandInBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The start's experiments module, its key from the native values, asks the experiments host (the
 * backend stand-in) for the bucket of the stored bucketing ID once, and keeps the answer.
 */
@RunWith(RobolectricTestRunner::class)
class ExperimentBucketTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun bucketIsAskedOnceAndKept() = runBlocking {
        GlobalContext.get().get<PreferencesProvider>().putString("Flipper", "gp_anon_id", "bucket-1")
        val flipper = GlobalContext.get().get<FlipperManager>()

        val experiment = flipper.getExperiment("signup_from_home")
        assertEquals("bucket-1", experiment?.bucketingId)
        assertEquals("Control", experiment?.variantName)
        assertEquals(true, flipper.isControlVariant("signup_from_home"))
        assertEquals(1, backend.collection("experimentBuckets").size)
    }
}
