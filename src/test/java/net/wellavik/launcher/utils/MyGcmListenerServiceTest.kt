/*
 * Hands GCM messages to MyGcmListenerService as ACTION_RECEIVE intents, with the payload carried
 * as string extras. It then reads the one notification that was posted from the shadow
 * NotificationManager. Both tests check the notification title and that the tap intent carries the
 * message link as "URL". The second test also sends an "I" extra and clears AppState.mainActivity
 * first, to cover the case where the main screen is closed.
 */
package net.wellavik.launcher.utils

import android.app.NotificationManager
import android.content.Intent
import com.google.android.gms.gcm.GcmListenerService
import net.wellavik.launcher.views.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy launcher's GCM push, delivered in the background, shows a notification whose tap opens its page in the legacy main screen. */
@RunWith(RobolectricTestRunner::class)
class MyGcmListenerServiceTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aPushShowsANotificationThatOpensItsPage() {
        val link = "https://www.weddingsite.example/inbox"
        // "title", "message" and "U" are the payload keys that the service reads; "from" names the
        // sender as GCM delivers it.
        val message = Intent(GcmListenerService.ACTION_RECEIVE)
            .putExtra("from", "sender").putExtra("title", "New message").putExtra("message", "A vendor wrote").putExtra("U", link)
        // Calling create and then startCommand passes the intent to onStartCommand, which is how a
        // GcmListenerService receives a message.
        Robolectric.buildService(MyGcmListenerService::class.java, message).create().startCommand(0, 1)

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails when no notification or more than one was posted, so this also checks
        // that the push is shown exactly once.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New message", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The tap opens the legacy views.activities.MainActivity, not the presentation-layer
        // MainActivity.
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals(link, tap.getStringExtra("URL"))
    }

    @Test
    fun aUserRequestPushWhileTheMainScreenIsClosedShowsANotification() {
        // AppState.mainActivity is global state that outlives a single test, so it is set to null
        // here to get the closed-screen case no matter what ran before.
        AppState.mainActivity = null
        val link = "https://www.weddingsite.example/ureq.php?id=42"
        val message = Intent(GcmListenerService.ACTION_RECEIVE)
            .putExtra("from", "sender").putExtra("I", "42").putExtra("title", "A vendor asks").putExtra("message", "Can you confirm?").putExtra("U", link)
        Robolectric.buildService(MyGcmListenerService::class.java, message).create().startCommand(0, 1)

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("A vendor asks", shadowOf(notification).contentTitle)
        // The user-request link reaches the tap intent as "URL" unchanged, query included.
        assertEquals(link, shadowOf(notification.contentIntent).savedIntent.getStringExtra("URL"))
    }
}
