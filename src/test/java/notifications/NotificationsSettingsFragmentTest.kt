package notifications

import account.SignedInScreenTest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dialog.ToolbarDialogFragment
import app.ui.binding2.FragmentScreenBinding
import app.ui.binding4.UserSettingsBinding
import net.wellavik.launcher.awaitValue
import notifications.settings.NotificationsSettingsFragment
import androidx.core.view.isVisible
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/**
 * The notification settings, opened from the user menu's "Notifications" entry by the signed-in user (each tap a
 * touch through the window): they show the user's email, and a push switch and the last email switch turned on
 * are saved for the user; made again by the system (as when the phone turns), they still give their dialog its title;
 * settings that cannot load show the connection error instead of the loader.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsSettingsFragmentTest : SignedInScreenTest() {

    @Test
    fun theEmailShowsAndAPushSwitchIsSaved() {
        val menu = openUserMenu()
        menu.tap("Notifications")
        // The settings loaded (their email shows) before a switch is tapped: a late load would reset it.
        val screen = awaitValue {
            menu.childFragmentManager.fragments.filterIsInstance<NotificationsSettingsFragment>().singleOrNull()?.view
                ?.let(UserSettingsBinding::bind)?.takeIf { it.labelText.text.toString() == "ana@example.com" }
        }
        val notifications = { backend.collection("users")["ana@example.com"]!!.getAsJsonObject("notifications") }

        touch(screen.cellDelete.binding.checkBox, menu) { notifications()?.getAsJsonObject("push")?.getAsJsonObject("community")?.has("canReceiveMessagesEmail") == true }
        assertTrue(notifications().getAsJsonObject("push").getAsJsonObject("community").get("canReceiveMessagesEmail").asBoolean)
        // The last switch, the form scrolled to it.
        touch(screen.cellLanguage.binding.checkBox, menu) { notifications()?.getAsJsonObject("email")?.getAsJsonObject("newsletters")?.has("top5Discussions") == true }
        assertTrue(notifications().getAsJsonObject("email").getAsJsonObject("newsletters").get("top5Discussions").asBoolean)
    }

    @Test
    fun settingsThatCannotLoadShowTheConnectionError() {
        val menu = openUserMenu()
        backend.down = true
        try {
            menu.tap("Notifications")
            val screen = awaitValue {
                menu.childFragmentManager.fragments.filterIsInstance<NotificationsSettingsFragment>().singleOrNull()?.view
                    ?.let(UserSettingsBinding::bind)?.takeIf { it.errorView.isVisible }
            }
            assertFalse(screen.loadingView.isVisible)
        } finally {
            backend.down = false
        }
    }

    @Test
    fun theSettingsRebuiltByTheSystemKeepTheirTitle() {
        val activity = themedActivity()
        val sheet = ToolbarDialogFragment().apply { showNow(activity.supportFragmentManager, "sheet") }
        sheet.childFragmentManager.beginTransaction().add(sheet.fragmentContainer!!.id, NotificationsSettingsFragment.newInstance("Notifications")).commitNow()

        // As turning the phone does: the dialog and the settings in it are made again from their saved state.
        val controller = ReflectionHelpers.getField<ActivityController<FragmentActivity>>(shadowOf(activity), "controller")
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag("sheet")!!
        assertEquals("Notifications", FragmentScreenBinding.bind(rebuilt.requireView()).toolbar.title.toString())
    }
}
