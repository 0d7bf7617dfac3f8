/*
 * Drives MyFirebaseMessagingService with hand-built RemoteMessage data maps and reads the results
 * from the shadow NotificationManager and the test backend. The first test sends two pushes and
 * checks that each notification's tap intent opens MainActivity with its own link as "URL",
 * matched by title. The second test stores a device under the saved token and waits until a silent
 * "SP" push adds a heartbeat to it.
 */
package net.wellavik.launcher.utils

import android.app.NotificationManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push received while the app is in the background shows a notification; tapping it opens its page in the main screen; a silent one sends the heartbeat. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun eachPushShowsANotificationThatOpensItsPage() {
        // The titles are distinct, so each shown notification's content title looks up exactly one
        // link in this map.
        val pages = mapOf("Your checklist" to "https://www.weddingsite.example/checklist", "New message" to "https://www.weddingsite.example/inbox/9")
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        pages.forEach { (title, link) ->
            service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("title" to title, "message" to "A vendor wrote", "U" to link)).build())
        }

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications
        // Two pushes leave two notifications, so the second push does not replace the first.
        assertEquals(2, shown.size)
        shown.forEach { notification ->
            val tap = shadowOf(notification.contentIntent).savedIntent
            assertEquals(MainActivity::class.java.name, tap.component?.className)
            // Looking the link up by the notification's own title catches the case where every tap
            // carries the last link received.
            assertEquals(pages[shadowOf(notification).contentTitle.toString()], tap.getStringExtra("URL"))
        }
    }

    @Test
    fun aSilentPushTellsThePlatformTheDeviceIsThere() {
        val device = JsonObject()
        // This JsonObject is the same instance polled below, so the service's changes to the
        // stored device show up here.
        backend.collection("devices")["token-1"] = device
        // The saved token matches the device's key, which ties the heartbeat to this record.
        GlobalContext.get().get<PreferencesProvider>().putString(key = "sharedPreferencesToken", value = "token-1")

        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("SP" to "true")).build())

        // The update can land after onMessageReceived returns, so the test waits until the device
        // has a heartbeats field before reading it.
        awaitMain { device.has("heartbeats") }
        // One silent push counts exactly one heartbeat.
        assertEquals(1, device.get("heartbeats")?.asInt)
    }
}
