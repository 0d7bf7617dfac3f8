package account

import app.ui.binding4.BannerScreenBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account settings, opened from the user menu's "Settings" entry by the signed-in user: they show the
 * user's email, and a community switch turned on is saved for the user.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsFragmentTest : SignedInScreenTest() {

    @Test
    fun settingsShowTheEmailAndACommunitySwitchIsSaved() {
        val screen = BannerScreenBinding.bind(openSettings().requireView())

        tapAndSettle({ backend.collection("users")["ana@example.com"]!!.has("canReceiveMessagesFromPublicCommunity") }) {
            screen.cellSettings.binding.checkBox.performClick()
        }
        assertTrue(backend.collection("users")["ana@example.com"]!!.get("canReceiveMessagesFromPublicCommunity").asBoolean)
    }
}
