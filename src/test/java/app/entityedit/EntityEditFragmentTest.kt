/*
 * Checks the name rule of EntityEditFragment. The test builds a bare FragmentActivity with the app
 * theme and shows the fragment made by create, passing the GuestGroupActions from the Koin graph
 * that GuestListModuleTest provides. It then sets the name field and reads the enabled state of
 * the toolbar's confirm item. The fragment must be shown and the looper idled before any view is
 * looked up.
 */
package app.entityedit

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.res2.ViewIds
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import guest.GuestListModuleTest
import guestgroup.presentation.GuestGroupActions
import java.time.Duration
import net.wellavik.launcher.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The name form's rule (groups, menus and lists named, renamed and removed from the guest list: GuestListFragmentTest): a name
 * under three letters keeps Save off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntityEditFragmentTest : GuestListModuleTest() {
    @Test
    fun aNameUnderThreeLettersKeepsSaveOff() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() inflates anything, so the design-system views are
        // inflated with the app's theme.
        controller.get().setTheme(R.style.AppTheme)
        val fragment = EntityEditFragment.create(
            null, GlobalContext.get().get<GuestGroupActions>(), null, {}, {}, "New group", "Name", isDeletable = false
        )
        // showNow commits the dialog at once, so it is attached when this call returns.
        fragment.showNow(controller.setup().get().supportFragmentManager, null)
        // Running the main looper two seconds ahead lets delayed work finish before the toolbar
        // menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val view = fragment.requireView()
        val save = view.findViewById<MaterialToolbar>(ViewIds.toolbar).menu.findItem(R.id.menu_confirm_new_item)
        view.findViewById<GPEditText>(ViewIds.searchField).text = "Wo"
        // "Wo" has two letters, under the three the rule needs, so Save stays disabled.
        assertFalse(save.isEnabled)
        view.findViewById<GPEditText>(ViewIds.searchField).text = "Work"
        // "Work" has four letters, which enables Save.
        assertTrue(save.isEnabled)
    }
}
