package net.wellavik.launcher.business

import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.commons.legacycode.api.models.Result
import net.wellavik.launcher.models.Device
import net.wellavik.launcher.models.Menu
import net.wellavik.launcher.utils.ApiManager
import net.wellavik.launcher.utils.LayerService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import stubs.backend.Backend

/**
 * The legacy launcher against the stand-in, through its own Retrofit services: a device registers, is
 * bound to a user and unbound again; the default menu loads for a visitor.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyLauncherTest {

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
