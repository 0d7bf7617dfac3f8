package notifications

import account.SignedInScreenTest
import android.app.Application
import app.ui.binding4.UserSettingsBinding
import notifications.settings.NotificationsSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The notification settings screen, on the app's own Koin modules and the backend stand-in: it shows
 * the signed-in user's email, and a push switch turned on is saved for the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsSettingsFragmentTest : SignedInScreenTest() {

    @Test
    fun theEmailShowsAndAPushSwitchIsSaved() {
        val activity = themedActivity()
        val fragment = NotificationsSettingsFragment.newInstance("Notifications")
        // The settings loaded (their email shows) before the switch is tapped: a late load would reset it.
        tapAndSettle({ UserSettingsBinding.bind(fragment.requireView()).labelText.text.toString() == "ana@example.com" }) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        val screen = UserSettingsBinding.bind(fragment.requireView())
        assertEquals("ana@example.com", screen.labelText.text.toString())

        tapAndSettle({
            backend.collection("users")["ana@example.com"]!!.getAsJsonObject("notifications")?.getAsJsonObject("push")
                ?.getAsJsonObject("community")?.has("canReceiveMessagesEmail") == true
        }) { screen.cellDelete.binding.checkBox.performClick() }
        val push = backend.collection("users")["ana@example.com"]!!.getAsJsonObject("notifications")
            .getAsJsonObject("push").getAsJsonObject("community")
        assertTrue(push.get("canReceiveMessagesEmail").asBoolean)
    }
}
