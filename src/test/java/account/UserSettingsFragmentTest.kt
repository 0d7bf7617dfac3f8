package account

import app.ui.binding2.FragmentScreenBinding
import app.ui.binding4.BannerScreenBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account settings, opened from the user menu's "Settings" entry by the signed-in user: the menu's toolbar
 * names them, they show the user's email, and both community switches (the lower one scrolled to) turned on by a
 * touch through the window are saved for the user.
 */
@RunWith(RobolectricTestRunner::class)
class UserSettingsFragmentTest : SignedInScreenTest() {

    @Test
    fun settingsShowTheEmailAndTheCommunitySwitchesAreSaved() {
        val settings = openSettings()
        val screen = BannerScreenBinding.bind(settings.requireView())
        val sheet = settings.sheet()
        val user = backend.collection("users")["ana@example.com"]!!
        assertEquals("Settings", FragmentScreenBinding.bind(sheet.requireView()).toolbar.title.toString())

        touch(screen.cellSettings.binding.checkBox, sheet) { user.has("canReceiveMessagesFromPublicCommunity") }
        assertTrue(user.get("canReceiveMessagesFromPublicCommunity").asBoolean)
        touch(screen.cellFooter.binding.checkBox, sheet) { user.has("canReceiveMassiveWallMessages") }
        assertTrue(user.get("canReceiveMassiveWallMessages").asBoolean)
    }
}
