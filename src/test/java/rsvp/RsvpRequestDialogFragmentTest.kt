package rsvp

import android.app.Application
import android.view.Menu
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Requesting RSVPs from the guest list: the guest picked on the search screen gets the couple's
 * message with the RSVP link, and the list is told the request went out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RsvpRequestDialogFragmentTest : GuestListModuleTest() {
    @Test
    fun thePickedGuestGetsTheRequest() {
        listOf(1 to "Ana", 2 to "Luis").forEach { (id, name) ->
            backend.collection("guests")[id.toString()] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
            }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var detailsOpened = 0
        val dialog = RsvpRequestDialogFragment.create(MessageOptions.REQUEST_RSVP, {}, { detailsOpened++ })
        dialog.showNow(activity.supportFragmentManager, null)
        val root = dialog.requireView()
        val list = root.findViewById<RecyclerView>(R.id.searchRecyclerView)
        awaitMain { (list.adapter?.itemCount ?: 0) == 2 }

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        root.findViewById<MaterialToolbar>(R.id.toolbar).menu.performIdentifierAction(Menu.NONE, 0)
        awaitMain { detailsOpened == 1 }

        val sent = backend.collection("rsvpRequests").values.single()
        assertEquals("[1]", sent.get("guestIds").toString())
        assertEquals(true, sent.get("includeRsvp").asBoolean)
    }

}
