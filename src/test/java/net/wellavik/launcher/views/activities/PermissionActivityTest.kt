package net.wellavik.launcher.views.activities

import androidx.appcompat.app.AppCompatActivity
import app.webview.GeoLocationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A web page asking for the location, without the permission, opens the location prompt. (The prompt itself can't be
 * created on this host: its GIF library loads a native library that exists only for Android.)
 */
@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aLocationRequestOpensThePrompt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val location = GlobalContext.get().get<GeoLocationManager>()
        location.requestLocationPermission(host)

        val prompt = shadowOf(host).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, prompt?.component?.className)
    }
}
