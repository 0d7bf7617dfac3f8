package account

import account.deactivation.UserSettingsFragment
import android.app.Application
import app.ui.binding4.BannerScreenBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The account settings screen, on the app's own Koin modules and the backend stand-in: it loads the
 * signed-in user's settings and shows the email, and a community switch turned on is saved for the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSettingsFragmentTest : SignedInScreenTest() {

    @Test
    fun settingsShowTheEmailAndACommunitySwitchIsSaved() {
        val activity = themedActivity()
        val fragment = UserSettingsFragment.newInstance("Settings", null)
        // The settings loaded (their email shows) before the switch is tapped: a late load would reset it.
        tapAndSettle({ BannerScreenBinding.bind(fragment.requireView()).eighthText.text.toString() == "ana@example.com" }) {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
        val screen = BannerScreenBinding.bind(fragment.requireView())
        assertEquals("ana@example.com", screen.eighthText.text.toString())

        tapAndSettle({ backend.collection("users")["ana@example.com"]!!.has("canReceiveMessagesFromPublicCommunity") }) {
            screen.cellSettings.binding.checkBox.performClick()
        }
        assertTrue(backend.collection("users")["ana@example.com"]!!.get("canReceiveMessagesFromPublicCommunity").asBoolean)
    }
}
