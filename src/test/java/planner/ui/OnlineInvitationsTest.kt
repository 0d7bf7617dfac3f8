package planner.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ConnectionErrorLoadingBinding
import app.invitation2.SendInvitationDialog
import app.rsvp.accessibility.GuestSelectionDialog
import com.google.gson.JsonObject
import guestlist.presentation.dialog.GuestListFragmentTest.Companion.shownRow
import guestlist.presentation.dialog.GuestListFragmentTest
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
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
import org.robolectric.shadows.ShadowDialog
import planner.ui.binding.ToolbarScrollFormBinding
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding4.SearchChipsBinding
import app.entityedit.EntityEditFragment
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText

/**
 * The online invitation, opened from the guest list's message options: its form comes filled from the
 * couple's profile at the stand-in; an edited invitation saved as a template is kept there (its picked date in
 * seconds, the date its preview shows), and the wedding
 * website card (or its switch) makes the couple's website (RsvpWebsiteDialogFragment) under their names, and the invitation is sent
 * (SendInvitationDialog) to the guests picked: one given an email from the guest selection, or one added there when
 * the list has none.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineInvitationsTest : StandInBackendTest() {

    // The tests share the stand-in: each starts with no website, guests, templates or invitations sent.
    @Before
    fun clearWedding() = listOf("websites", "guests", "invitationTemplates", "invitationsSent").forEach { backend.collection(it).clear() }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun anEditedInvitationIsSavedAsATemplate() {
        backend.collection("websites")["ana-and-luis"] = website()
        val (dialog, form) = openInvitation()
        form.form.firstEditText.text = "Ana and Luis are getting married"
        tap(form.form.secondDropDown)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2027, 5, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap(form.templateDropdown.templateSave)
        awaitMain { backend.collection("invitationTemplates").isNotEmpty() }

        val template = backend.collection("invitationTemplates").values.single()
        assertEquals("Ana and Luis are getting married", template.get("name").asString)
        val weddingInfo = template.getAsJsonObject("invitation").getAsJsonObject("weddingInfo")
        assertEquals("Finca La Rosa", weddingInfo.get("location").asString)
        // The picked date is kept in seconds, and the preview shows it.
        assertEquals(LocalDate.of(2027, 6, 12), Instant.ofEpochSecond(weddingInfo.get("date").asLong).atZone(ZoneId.systemDefault()).toLocalDate())
        form.button.onClick!!()
        val preview = awaitValue { dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)?.view }
        assertEquals("June 12, 2027", ConnectionErrorLoadingBinding.bind(preview).subtitleView.text.toString())
    }

    @Test
    fun theWebsiteCardMakesTheCouplesWebsite() {
        val (dialog, form) = openInvitation()
        tap(form.cards.weddingCard)
        awaitMain { dialog.childFragmentManager.findFragmentByTag("RsvpWebsiteDialogFragment")?.view != null }
        val website = dialog.childFragmentManager.findFragmentByTag("RsvpWebsiteDialogFragment")!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        website.requireView().find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_create, 0)
        awaitMain { !website.isAdded }

        assertEquals("ana-and-luis", backend.collection("websites")["ana-and-luis"]!!.get("couplePath").asString)
        // The invitation's preview gives the website's address once, on the stand-in's web host.
        form.button.onClick!!()
        val preview = awaitValue { dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)?.view }
        assertEquals("https://${backend.address()}/web/ana-and-luis", ConnectionErrorLoadingBinding.bind(preview).noteView.text.toString())
    }

    @Test
    fun aWebsiteMadeFromTheCardsSwitchIsInTheInvitation() {
        val (dialog, form) = openInvitation()
        // Without a website the card comes on; its switch turned off, then on, opens the website's form.
        val switch = form.cards.weddingCard.find(SwitchCompat::class.java)!!
        tap(switch)
        tap(switch)
        val website = awaitValue { dialog.childFragmentManager.findFragmentByTag("RsvpWebsiteDialogFragment")?.takeIf { it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        website.requireView().find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_create, 0)
        awaitMain { !website.isAdded }

        // The form does not open again, and the invitation's preview shows the website.
        assertEquals(null, dialog.childFragmentManager.findFragmentByTag("RsvpWebsiteDialogFragment"))
        form.button.onClick!!()
        val preview = awaitValue { dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)?.view }
        assertEquals(View.VISIBLE, ConnectionErrorLoadingBinding.bind(preview).footerLayout.visibility)
    }

    @Test
    fun theInvitationIsSentToAGuestGivenAnEmail() {
        backend.collection("websites")["ana-and-luis"] = website()
        backend.collection("guests")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("name", "Marta")
            add("attendance", JsonObject().apply { add("1", JsonObject()) })
        }
        val (selection, guests) = selectionShowing(openGuestSelection(), "Marta")
        // A guest without an email opens the email form; once given one, the guest can be picked.
        tap(guests.rowWith("Marta")!!)
        val email = awaitValue { selection.childFragmentManager.findFragmentByTag(EntityEditFragment::class.java.name)?.takeIf { it.isResumed }?.view }
        email.findViewById<GPEditText>(R.id.searchField).text = "marta@example.com"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        email.find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.menu_confirm_new_item, 0)
        awaitMain { selection.childFragmentManager.fragments.isEmpty() }

        assertEquals(listOf(1), send(selection, guests, "Marta"))
        assertEquals("marta@example.com", backend.collection("guests")["1"]!!.get("email").asString)
    }

    @Test
    fun aGuestAddedFromTheEmptyGuestSelectionIsInvited() {
        backend.collection("websites")["ana-and-luis"] = website()
        val preview = openGuestSelection()
        // No guest yet: the selection offers to add one on the guest form, then comes back with the guest.
        tap(awaitValue { preview.childFragmentManager.findFragmentByTag(GuestSelectionDialog::class.java.name)?.view?.let(SearchChipsBinding::bind)?.search?.button?.takeIf { it.isShown } })
        val form = awaitValue { ((preview.childFragmentManager.findFragmentByTag("AddGuestBottomSheet") as? DialogFragment)?.dialog as? AlertDialog)?.takeIf { it.isShowing } }
        // The form's fields: name, last name, email.
        val fields = form.window!!.decorView.find(EditText::class.java)!!.parent as ViewGroup
        (fields.getChildAt(0) as EditText).setText("Marta")
        (fields.getChildAt(2) as EditText).setText("marta@example.com")
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val (selection, guests) = selectionShowing(preview, "Marta")

        val marta = backend.collection("guests").values.single()
        assertEquals(listOf(marta.get("id").asInt), send(selection, guests, "Marta"))
        assertEquals(listOf("marta@example.com", "1"), listOf(marta.get("email").asString, marta.getAsJsonObject("attendance").keySet().single()))
    }

    /** The invitation's send preview, its guest selection opened. */
    private fun openGuestSelection(): Fragment {
        val (dialog, form) = openInvitation()
        // The design-system button takes its taps on an inner view and runs its onClick.
        form.button.onClick!!()
        val preview = awaitValue { dialog.childFragmentManager.findFragmentByTag(SendInvitationDialog::class.java.simpleName)?.takeIf { it.view != null } }
        val buttons = ConnectionErrorLoadingBinding.bind(preview.requireView())
        assertEquals(listOf("Close", "Choose guests"), listOf(buttons.primaryButton.text, buttons.secondaryButton.text))
        buttons.secondaryButton.onClick!!()
        return preview
    }

    /** The guest selection open on the [preview] once it lists [name], with its list. */
    private fun selectionShowing(preview: Fragment, name: String): Pair<Fragment, RecyclerView> {
        var guests: RecyclerView? = null
        val selection = awaitValue {
            preview.childFragmentManager.findFragmentByTag(GuestSelectionDialog::class.java.name)
                ?.takeIf { guests = it.view?.findViewById(R.id.recyclerView); guests?.rowWith(name) != null }
        }
        return selection to guests!!
    }

    /** Picks [name] on the guest [selection] and saves it: the guests the invitation the stand-in sent (to the wedding, event 1) names. */
    private fun send(selection: Fragment, guests: RecyclerView, name: String): List<Int> {
        tap(guests.rowWith(name)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        selection.requireView().find(Toolbar::class.java)!!.menu.performIdentifierAction(R.id.action_save, 0)
        val sent = awaitValue { backend.collection("invitationsSent").values.singleOrNull() }
        assertEquals(1, sent.get("eventId").asInt)
        return sent.getAsJsonArray("guestIds").map { it.asInt }
    }

    private fun website() = JsonObject().apply {
        addProperty("title", "Ana & Luis")
        addProperty("slug", "ana-and-luis")
        addProperty("couplePath", "ana-and-luis")
        addProperty("path", "example.com/web")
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
        val list = GuestListFragmentTest.openGuestList()
        // The list's footer row, then the sheet's row, by touch.
        GuestListFragmentTest.touch(GuestListFragmentTest.footer(list), list.requireActivity()::dispatchTouchEvent)
        val options = awaitValue { list.childFragmentManager.findFragmentByTag("guestlist_message_options") as? DialogFragment }
        GuestListFragmentTest.touch(awaitValue { options.view?.find(RecyclerView::class.java) }.shownRow("Send online invitation"), options.requireDialog()::dispatchTouchEvent)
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
