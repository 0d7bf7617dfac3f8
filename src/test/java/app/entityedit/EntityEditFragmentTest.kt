package app.entityedit

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.guest.data.WeltaNixRepository
import app.res2.ViewIds
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import entity.model.GuestMenuViewModel
import guest.GuestListModuleTest
import guestgroup.presentation.GuestGroupActions
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The name form (EntityEditFragment on the guest list's view models from its Koin module): a name
 * under three letters keeps Save off; a group typed and saved is created on the backend stand-in; a
 * menu of the event is renamed, then removed after the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntityEditFragmentTest : GuestListModuleTest() {
    @Test
    fun createsTheGroupNamed() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var result: EntityEvent? = null
        val fragment = EntityEditFragment.create(
            null, GlobalContext.get().get<GuestGroupActions>(), null, { result = it }, {}, "New group", "Name", isDeletable = false
        )
        fragment.showNow(activity.supportFragmentManager, null)
        idle()

        val view = fragment.requireView()
        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolbar)
        val save = toolbar.menu.findItem(R.id.menu_confirm_new_item)
        view.findViewById<GPEditText>(ViewIds.searchField).text = "Wo"
        assertFalse(save.isEnabled)

        view.findViewById<GPEditText>(ViewIds.searchField).text = "Work"
        assertTrue(save.isEnabled)
        toolbar.menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
        settle { result != null }

        assertEquals("Work", (result as EntityEvent.EntityAdded).entityName)
        assertTrue(backend.collection("guestGroups").values.any { it.get("name").asString == "Work" })
    }

    @Test
    fun renamesAndRemovesAMenuOfTheEvent() {
        val menuId = (GlobalContext.get().get<WeltaNixRepository>().createMenuItem(1, "Fish").blockingGet() as Success).value.id
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val events = mutableListOf<EntityEvent>()
        val viewModel = GlobalContext.get().get<GuestMenuViewModel> { parametersOf(1) }

        val rename = EntityEditFragment.create(
            GuestMenu(menuId, "Fish"), viewModel, null, { events += it }, {}, "Edit menu", "Name", isDeletable = true
        )
        rename.showNow(activity.supportFragmentManager, null)
        idle()
        val view = rename.requireView()
        view.findViewById<GPEditText>(ViewIds.searchField).text = "Vegan"
        view.findViewById<MaterialToolbar>(ViewIds.toolbar).menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
        settle { events.isNotEmpty() }
        assertEquals(EntityEvent.EntityUpdated(menuId, "Vegan"), events.last())
        assertEquals(listOf("Vegan"), menuNames())

        val remove = EntityEditFragment.create(
            GuestMenu(menuId, "Vegan"), viewModel, null, { events += it }, {}, "Edit menu", "Name", isDeletable = true,
            removeAlertPositiveText = R.string.guests_save
        )
        remove.showNow(activity.supportFragmentManager, null)
        idle()
        val before = events.size
        remove.requireView().findViewById<android.view.View>(ViewIds.contentLayout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { events.size > before }
        assertEquals(EntityEvent.EntityRemoved(menuId), events.last())
        assertEquals(emptyList<String>(), menuNames())
    }

    private fun menuNames(): List<String> =
        backend.collection("guestEvents")["1"]!!.getAsJsonArray("menus").map { it.asJsonObject.get("name").asString }

    /** Lets the clock pass the taps' one-second guard. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Lets the stand-in answer and the main looper run what it posts (the clock on), until [done] holds. */
    private fun settle(done: () -> Boolean) = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }
}
