/*
 * Robolectric tests drive InboxConversationFragment inside a bare FragmentActivity, against a
 * Backend that setUp seeds with conversation 41 before Koin starts on the Robolectric application.
 * Each test opens the fragment with open, binds InboxBinding to its current view, and taps views
 * through the activity's dispatchTouchEvent. It then polls with awaitMain until the
 * MessageAdapter's items or the backend's JSON collections reach the expected state, and asserts
 * on both sides. tearDown stops Koin, closes the backend and clears the system property, so every
 * test starts from a fresh Koin context, a fresh backend and the same seed.
 */
package inbox.conversation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.attributes2.AccessibilityStrings
import app.attributes2.MenuItemIds
import app.inbox.attachments.MessageAdapter
import app.payment.sheet.PaymentBottomSheet
import app.timeline.items.FileMessageItem
import app.timeline.items.TextMessageItem
import app.ui.binding.InboxBinding
import app.ui.binding.PaymentSheetBinding
import com.google.gson.JsonParser
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import net.wellavik.launcher.startDependencyInjection
import net.wellavik.launcher.touchCentre
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/**
 * A conversation thread, on the app's Koin and the backend stand-in: it shows the vendor's message,
 * and a message typed and sent from it is added to the thread and stored; a file attached from the
 * picker goes with the next message; its menu marks it unread and deletes it; a quote's pay action
 * opens the payment sheet, which checks the card and stays unpaid (the card service is a billing one).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InboxConversationFragmentTest {

    /**
     * Created in setUp and closed in tearDown; tests write its collections to seed data and read
     * them back to check what the app stored.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // The backend is started and seeded before startDependencyInjection runs, and closed only
        // after stopKoin in tearDown.
        backend = Backend.start().pointAppHere()
        // The key "41" must match the id the tests pass to open; the thread starts with a single
        // unread "Hello" message from owner 1.
        backend.collection("conversations")["41"] = JsonParser.parseString(
            """{"id": 41, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": 1700000000, "url": "/mailbox/41", "type": "0",
                "contact": {"id": 341, "name": "Vendor 41", "online": false},
                "vendor": {"id": 341, "name": "Vendor 41", "reviewRating": 4.5, "reviewCount": 2, "online": false, "imageUrl": ""},
                "lead": {"id": 41, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1, "attachments": []}]}"""
        ).asJsonObject
        // Stripe refuses a blank publishable key; the build's is empty, so the test gives one.
        System.setProperty("planner.stripe.key", "pk_test_planner")
        // Koin starts last, after both the seed and the system property above are in place.
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // startKoin refuses to start while a context is already running, so each test must stop it
        // before the next setUp starts it again.
        stopKoin()
        backend.close()
        // Cleared so the key does not carry over into later tests running in the same JVM.
        System.clearProperty("planner.stripe.key")
    }

    @Test
    fun showsTheThreadAndSendsAMessage() {
        val fragment = open(41)
        val binding = InboxBinding.bind(fragment.requireView())
        // A lambda, so each call reads the adapter again; awaitMain polls it until the backend's
        // answer has been bound.
        val messages = { texts(binding) }

        // Waits for the first load before asserting that the seeded "Hello" is the only text
        // message.
        awaitMain { messages().isNotEmpty() }
        assertEquals(listOf("Hello"), messages())

        binding.input.text = "Can we visit on Saturday?"
        // The send button takes taps a second after the clock starts (its listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The tap goes through the activity's dispatchTouchEvent to the composer's right panel, so
        // the whole view hierarchy handles it rather than a direct performClick.
        binding.input.findViewById<View>(MenuItemIds.composerRightPanel).touchCentre(fragment.requireActivity()::dispatchTouchEvent)
        // A size of 2 means the sent text was appended after "Hello", and it is then also checked
        // as the last message stored on the backend.
        awaitMain { messages().size == 2 }
        assertEquals(listOf("Hello", "Can we visit on Saturday?"), messages())
        val stored = backend.collection("conversations")["41"]!!.getAsJsonArray("messages").last().asJsonObject
        assertEquals("Can we visit on Saturday?", stored.get("body").asString)
    }

    @Test
    fun aFileAttachedFromThePickerGoesWithTheNextMessage() {
        val fragment = open(41)
        val binding = InboxBinding.bind(fragment.requireView())
        awaitMain { texts(binding).isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Tapping the composer's avatar opens a dialog of options, read below as the latest
        // AlertDialog.
        binding.input.findViewById<View>(MenuItemIds.composerAvatar).touchCentre(fragment.requireActivity()::dispatchTouchEvent)
        // Runs the pending main-looper work so the dialog is showing before
        // ShadowDialog.getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The third option is the files picker.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        val activity = fragment.requireActivity()
        // The picker was started for a result; its intent is handed back to receiveResult so the
        // result matches that request.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(activity.cacheDir, "quote.pdf").apply { writeText("quote") }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Uploaded: the attachment stands at the stand-in, and the input takes a message again.
        awaitMain { backend.collection("attachments").size == 1 && binding.input.findViewById<View>(MenuItemIds.composerAvatar).hasOnClickListeners() && binding.attachments.isShown }

        binding.input.text = "Here is the signed quote"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.input.findViewById<View>(MenuItemIds.composerRightPanel).touchCentre(fragment.requireActivity()::dispatchTouchEvent)
        // Only file items are kept, mapped to the names the adapter shows.
        val files = { (binding.conversation.adapter as MessageAdapter).messageItems().filterIsInstance<FileMessageItem>().map { it.fileName } }
        awaitMain { files().isNotEmpty() }
        // The name shown is "attachment-1", not the local "quote.pdf", so it does not come from
        // the picked file's name.
        assertEquals(listOf("attachment-1"), files())
        val stored = backend.collection("conversations")["41"]!!.getAsJsonArray("messages").last().asJsonObject
        // The stored message carries exactly one attachment, the one uploaded before the text was
        // sent.
        assertEquals(1, stored.getAsJsonArray("attachments").size())
    }

    @Test
    fun theMenuMarksTheConversationUnreadAndDeletesIt() {
        val fragment = open(41)
        val binding = InboxBinding.bind(fragment.requireView())
        // Read again on each call; it returns null once the delete has removed the key from the
        // collection.
        val stored = { backend.collection("conversations")["41"] }
        // Opening it marks it read.
        awaitMain { binding.toolbar.title == "Vendor 41" && stored()!!.get("read").asBoolean }
        // The same two-second wait as before the send tap, repeated before each menu action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // performIdentifierAction returns true only when the toolbar menu has an item with that
        // id; the report item is the one that sets read back to false, as the wait below checks.
        assertTrue(binding.toolbar.menu.performIdentifierAction(MenuItemIds.report, 0))
        awaitMain { !stored()!!.get("read").asBoolean }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(binding.toolbar.menu.performIdentifierAction(MenuItemIds.delete, 0))
        // The delete action removes the conversation from the backend's collection entirely.
        awaitMain { stored() == null }
        assertNull(stored())
    }

    @Test
    fun aQuotesPayActionOpensThePaymentSheetWhichStaysUnpaid() {
        // The payment message is added before open, so the first load already includes it as a
        // second message with paymentId 5, unpaid.
        backend.collection("conversations")["41"]!!.getAsJsonArray("messages").add(JsonParser.parseString(
            """{"body": "Deposit for the photos", "date": 1700000100, "read": false, "owner": 1, "attachments": [],
                "payment": {"type": "request", "title": "Deposit", "amountLabel": "200 EUR", "amount": 200, "paymentId": 5, "paid": false}}"""
        ))
        val fragment = open(41)
        val binding = InboxBinding.bind(fragment.requireView())
        // The pay label is read from resources, so the match follows the string the app actually
        // shows.
        val pay = fragment.getString(AccessibilityStrings.pay)
        // Waits until some shown TextView in the conversation list carries the pay label, that is,
        // until the payment item has been laid out.
        awaitMain { binding.conversation.find(TextView::class.java) { it.text == pay && it.isShown } != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.conversation.find(TextView::class.java) { it.text == pay }!!.touchCentre(fragment.requireActivity()::dispatchTouchEvent)
        var sheet: PaymentBottomSheet? = null
        // sheet is assigned inside the polled lambda; the sheet is added as a child fragment of
        // the conversation fragment, and the wait ends once its view exists.
        awaitMain { sheet = fragment.childFragmentManager.fragments.filterIsInstance<PaymentBottomSheet>().firstOrNull(); sheet?.view != null }
        val form = PaymentSheetBinding.bind(sheet!!.requireView())

        // The card input's inner fields, in the order number, expiry, CVC and postal code, which
        // the index-based fill below relies on.
        val cardFields = listOf(R.id.card_number_edit_text, R.id.expiry_date_edit_text, R.id.cvc_edit_text, R.id.postal_code_edit_text)
            .map { form.cardInput.findViewById<TextView>(it) }
        // A four-digit number is incomplete, so the action is refused locally and the number error
        // shows at once, with no wait.
        cardFields[0].setText("4242")
        form.actionButton.performClick()
        assertEquals(sheet!!.getString(inbox.R.string.m_chat_payment_error_card_number_invalid), form.errorText.text.toString())

        // A complete card (the number passes the Luhn check), so the request gets past local
        // checks and reaches the card service.
        val fields = listOf("4242 4242 4242 4242", "12/30", "123", "1000")
        fields.forEachIndexed { index, text -> cardFields[index].setText(text) }
        form.actionButton.performClick()
        // The card service answers with an error: the sheet stays, with its plain message, and nothing is paid.
        awaitMain { form.actionButton.isEnabled }
        assertEquals(sheet!!.getString(inbox.R.string.m_chat_payment_error), form.errorText.text.toString())
        assertTrue(sheet!!.isAdded)
        // No paymentToken is written to the stored conversation when the card service refuses.
        assertFalse(backend.collection("conversations")["41"]!!.has("paymentToken"))
    }

    @Test
    fun thePaymentSheetRebuiltByTheSystemKeepsItsAmountAndReceiver() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        // The sheet is built directly with conversation 41, payment 5, a receiver name and an
        // amount label, and the callback is empty; showNow commits it synchronously under the
        // "payment" tag that is looked up after recreation.
        PaymentBottomSheet.newInstance(41, 5, "Vendor 41", "200 EUR") {}.showNow(controller.setup().get().supportFragmentManager, "payment")

        // As turning the phone does: the sheet is made again by the system, from its saved state.
        controller.recreate()
        // Lets the recreated activity's fragment manager restore the sheet and create its view.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("payment")!!
        // The message combines the amount label and the receiver, so both must come back from the
        // saved state.
        assertEquals("Pay 200 EUR to Vendor 41 with your card", PaymentSheetBinding.bind(sheet.requireView()).message.text.toString())
    }

    @Test
    fun theThreadShowsAgainWhenItsViewIsMadeAgain() {
        val fragment = open(41)
        awaitMain { texts(InboxBinding.bind(fragment.requireView())).isNotEmpty() }

        // Detached and attached again, as on the way back from the back stack: the view is made anew.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        // The binding is taken again because the one from before the detach points at the
        // destroyed view.
        val binding = InboxBinding.bind(fragment.requireView())
        awaitMain { texts(binding).isNotEmpty() }
        assertEquals(listOf("Hello"), texts(binding))
    }

    /**
     * Opens the fragment for conversation id in a fresh FragmentActivity and returns it with its
     * view already created.
     */
    private fun open(id: Int): InboxConversationFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, so the views inflated while the activity is created use
        // AppTheme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = InboxConversationFragment.newInstance(id, null, null, null, null) {}
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The texts of the adapter's text messages in adapter order; file items are left out.
     */
    private fun texts(binding: InboxBinding) =
        (binding.conversation.adapter as MessageAdapter).messageItems().filterIsInstance<TextMessageItem>().map { it.message }
}
