package net.wellavik.launcher.views.activities

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.binding2.GifButtonBinding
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

/** A web page asking for the location, without the permission, opens the location prompt, which asks for it. */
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

        val screen = Robolectric.buildActivity(PermissionActivity::class.java, prompt).setup().get()
        GifButtonBinding.bind(screen.findViewById<View>(android.R.id.content).let { (it as ViewGroup).getChildAt(0) }).secondaryButton.performClick()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(screen).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
