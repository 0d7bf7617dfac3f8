package net.wellavik.launcher.business

import android.preference.PreferenceManager
import com.google.android.gms.gcm.GcmPubSub
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.commons.legacycode.api.models.Result
import net.wellavik.launcher.models.Device
import net.wellavik.launcher.models.Menu
import net.wellavik.launcher.models.User
import net.wellavik.launcher.utils.AppState
import net.wellavik.launcher.utils.MyInstanceIDListenerService
import net.wellavik.launcher.utils.RegistrationIntentService
import net.wellavik.launcher.utils.ApiManager
import net.wellavik.launcher.utils.LayerService
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import stubs.backend.Backend

/**
 * The legacy launcher against the stand-in, through its own Retrofit services: a device registers, is
 * bound to a user and unbound again; the default menu loads for a visitor; a push token refresh registers
 * the device through the registration service.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyLauncherTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    private class Answer<T> : Callback<T> {
        var value: T? = null
        var done = false
        override fun success(t: T, response: Response) { value = t; done = true }
        override fun failure(error: RetrofitError) { throw AssertionError(error) }
    }

    private fun <T> call(request: (Answer<T>) -> Unit): T? = Answer<T>().also { request(it); awaitMain { it.done } }.value

    @Test
    fun aDeviceRegistersThenIsBoundAndUnboundAndTheDefaultMenuLoads() {
        LayerService.init()
        call<Result<Device>> { LayerService.api.registerDevice("token-1", "2.3.3", "custom-1", it) }
        call<Result<Device>> { LayerService.api.bindUser(7, "token-1", it) }
        val device = backend.collection("devices")["token-1"]!!
        assertEquals("custom-1", device["idCustomUser"].asString)
        assertEquals("7", device["userId"].asString)
        call<Result<Device>> { LayerService.api.unbindUser("token-1", it) }
        assertFalse(device.has("userId"))

        val menu = call<Result<Menu>> { ApiManager.getInstance().api.menuDefault(it) }!!.result!!
        assertEquals("Profile", menu.menu[0].anchor)
        assertFalse(menu.user.isLogged)
    }

    @Test
    fun aTokenRefreshRegistersTheDeviceAndSubscribesItToTheGlobalTopic() {
        // What the legacy MainActivity sets as it opens: the app's context and the user of this device.
        val app = RuntimeEnvironment.getApplication()
        AppState.context = app
        AppState.user = User("custom-2")
        Robolectric.buildService(MyInstanceIDListenerService::class.java).create().get().onTokenRefresh()
        val started = shadowOf(app).nextStartedService
        assertEquals(RegistrationIntentService::class.java.name, started.component!!.className)
        Robolectric.buildService(RegistrationIntentService::class.java, started).create().startCommand(0, 1)

        val devices = backend.collection("devices")
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        awaitMain { preferences.getString("sharedPreferencesToken", null)?.let { devices[it] } != null }
        assertEquals("custom-2", devices[preferences.getString("sharedPreferencesToken", null)]!!["idCustomUser"].asString)
        assertTrue("/topics/global" in GcmPubSub.getInstance(app).subscriptions)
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
