package rsvp.accessibility

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.entityedit.EntityEditFragment
import app.rsvp.accessibility.GuestSelectionDialog
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Choosing who gets the online invitation: the RSVP guests come from the stand-in, the guest with an
 * email is picked and saved, and the invitation is handed that guest's id; a guest without an email is
 * given one through the email form, which the stand-in keeps, and can then be picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestSelectionDialogTest : GuestListModuleTest() {

    @Test
    fun thePickedGuestIsHandedToTheInvitation() {
        listOf(Triple(1, "Ana", "ana@example.com"), Triple(2, "Luis", null)).forEach { (id, name, email) ->
            backend.collection("guests")[id.toString()] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("email", email)
            }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var saved: List<Int>? = null
        // As SendInvitationDialog opens it.
        val dialog = GuestSelectionDialog.create(MessageOptions.SEND_ONLINE_INVITATION, 1, {}, { saved = it })
        dialog.showNow(activity.supportFragmentManager, null)
        val root = dialog.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { (list.adapter?.itemCount ?: 0) == 4 }
        // Taps are let through a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        row(list, "Ana").performClick()
        assertEquals(listOf("Ana"), root.findViewById<ChipGroup>(R.id.chipGroup).children.map { (it as Chip).text.toString() }.toList())
        root.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        awaitMain { saved != null }

        assertEquals(listOf(1), saved)
    }

    @Test
    fun aGuestGivenAnEmailBecomesSelectable() {
        backend.collection("guests")["2"] = JsonObject().apply {
            addProperty("id", 2)
            addProperty("name", "Luis")
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var saved: List<Int>? = null
        val dialog = GuestSelectionDialog.create(MessageOptions.SEND_ONLINE_INVITATION, 1, {}, { saved = it })
        dialog.showNow(activity.supportFragmentManager, null)
        val root = dialog.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        awaitMain { (list.adapter?.itemCount ?: 0) == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The guest without an email opens the email form; its save gives the guest the email.
        row(list, "Luis").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = dialog.childFragmentManager.fragments.single() as EntityEditFragment
        val formRoot = form.requireView()
        formRoot.findViewById<GPEditText>(R.id.searchField).text = "luis@example.com"
        formRoot.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
        awaitMain { dialog.childFragmentManager.fragments.isEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        row(list, "Luis").performClick()
        root.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        awaitMain { saved != null }

        assertEquals("luis@example.com", backend.collection("guests")["2"]!!.get("email").asString)
        assertEquals(listOf(2), saved)
    }

    private fun row(list: RecyclerView, name: String): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list.children.first { it.findViewById<TextView>(R.id.checkSubtitle)?.text?.contains(name) == true }
    }
}
