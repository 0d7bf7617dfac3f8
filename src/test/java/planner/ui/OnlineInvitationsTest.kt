package planner.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.endpoints.UrlConfig
import app.binding4.ConnectionErrorLoadingBinding
import app.invitation2.SendInvitationDialog
import app.rsvp.accessibility.GuestSelectionDialog
import com.google.gson.JsonObject
import guestlist.holders.ClickableRowViewHolder
import guestlist.presentation.dialog.GuestListFragmentTest
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import planner.ui.binding.ToolbarScrollFormBinding
import app.cookies.CookieStore
import java.time.Duration

/**
 * The online invitation, opened from the guest list's message options: its form comes filled from the
 * couple's profile at the stand-in; an edited invitation saved as a template is kept there, and the wedding
 * website card makes the couple's website (ValneViaDialogFragment) under their names, and the invitation is sent
 * (SendInvitationDialog) to the guests picked.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineInvitationsTest : StandInBackendTest() {

    // The tests share the stand-in: each starts with no website, guests or templates.
    @Before
    fun clearWedding() = listOf("websites", "guests", "invitationTemplates").forEach { backend.collection(it).clear() }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun anEditedInvitationIsSavedAsATemplate() {
        val (_, form) = openInvitation()
        form.form.firstEditText.text = "Ana and Luis are getting married"
        tap(form.templateDropdown.templateSave)
        awaitMain { backend.collection("invitationTemplates").isNotEmpty() }

        val template = backend.collection("invitationTemplates").values.single()
        assertEquals("Ana and Luis are getting married", template.get("name").asString)
        assertEquals("Finca La Rosa", template.getAsJsonObject("invitation").getAsJsonObject("weddingInfo").get("location").asString)
    }

    @Test
    fun theWebsiteCardMakesTheCouplesWebsite() {
        val (dialog, form) = openInvitation()
        tap(form.cards.weddingCard)
        awaitMain { dialog.childFragmentManager.findFragmentByTag("ValneViaDialogFragment")?.view != null }
        val website = dialog.childFragmentManager.findFragmentByTag("ValneViaDialogFragment")!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        website.requireView().find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_create, 0)
        awaitMain { !website.isAdded }

        assertEquals("ana-and-luis", backend.collection("websites")["ana-and-luis"]!!.get("couplePath").asString)
    }

    @Test
    fun theInvitationIsSentToTheGuestsPicked() {
        backend.collection("websites")["ana-and-luis"] = JsonObject().apply {
            addProperty("title", "Ana & Luis")
            addProperty("slug", "ana-and-luis")
            addProperty("couplePath", "ana-and-luis")
            addProperty("path", "example.com/web")
        }
        backend.collection("guests")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("name", "Marta")
            addProperty("email", "marta@example.com")
            add("attendance", JsonObject().apply { add("1", JsonObject()) })
        }
        val (dialog, form) = openInvitation()
        // The design-system button takes its taps on an inner view and runs its onClick.
        form.button.onClick!!()
        awaitMain { dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)?.view != null }
        val preview = dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)!!
        ConnectionErrorLoadingBinding.bind(preview.requireView()).secondaryButton.onClick!!()
        var guests: RecyclerView? = null
        awaitMain {
            guests = preview.childFragmentManager.findFragmentByTag(GuestSelectionDialog::class.java.name)?.view?.findViewById(R.id.recyclerView)
            guests?.rowWith("Marta") != null
        }
        tap(guests!!.rowWith("Marta")!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        preview.childFragmentManager.findFragmentByTag(GuestSelectionDialog::class.java.name)!!.requireView()
            .find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_save, 0)
        awaitMain { backend.collection("invitationsSent").isNotEmpty() }

        val sent = backend.collection("invitationsSent").values.single()
        assertEquals(listOf(1, 1), listOf(sent.getAsJsonArray("guestIds").single().asInt, sent.get("eventId").asInt))
    }

    private fun openInvitation(): Pair<RsvpEditOnlineInvitationsDialogFragment, ToolbarScrollFormBinding> {
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("name", "Ana")
            add("profile", JsonObject().apply {
                add("partner", JsonObject().apply { addProperty("name", "Luis") })
                addProperty("weddingDate", 1812067200L)
                add("venue", JsonObject().apply { addProperty("name", "Finca La Rosa") })
            })
        }
        val webHost = GlobalContext.get().get<UrlConfig>().webHost()
        GlobalContext.get().get<CookieStore>().apply { setCookie(webHost, "UC", "uc-7"); setCookie(webHost, "USER_ID", "7") }
        val list = GuestListFragmentTest.openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        tap((0 until rows.childCount).map(rows::getChildAt).first { rows.getChildViewHolder(it) is ClickableRowViewHolder })
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_message_options")?.view != null }
        tap(list.childFragmentManager.findFragmentByTag("guestlist_message_options")!!.requireView().find(RecyclerView::class.java)!!.rowWith("Send online invitation")!!)
        var dialog: RsvpEditOnlineInvitationsDialogFragment? = null
        awaitMain {
            dialog = list.childFragmentManager.findFragmentByTag(RsvpEditOnlineInvitationsDialogFragment::class.java.name) as RsvpEditOnlineInvitationsDialogFragment?
            dialog?.view?.let { ToolbarScrollFormBinding.bind(it).form.fourthEditText.text } == "Ana"
        }
        return dialog!! to ToolbarScrollFormBinding.bind(dialog!!.requireView())
    }

    // Taps are ignored within a second of the last one (and of the clock's start).
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }
}
