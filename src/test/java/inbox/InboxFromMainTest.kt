package inbox

import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.swipe
import homescreen.HomeFragmentTest
import homescreen.HomeFragmentTest.Companion.cardOf
import homescreen.HomeFragmentTest.Companion.touch
import homescreen.HomeFragment
import app.actions2.HomeScreenAdapter
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import app.picker.search.PickerDialog
import app.ui.binding2.SearchListBinding
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.endpoints.UrlConfig
import app.webview.WebViewFragment
import net.wellavik.launcher.presentation.screens.main.MainActivity
import app.attributes2.MenuItemIds
import app.ui.binding.InboxBinding
import app.ui.binding.InboxHomeBinding
import ui.basicinputform.BasicInputFormBottomSheetDialog
import com.google.gson.JsonParser
import inbox.conversation.InboxConversationFragment
import inbox.home.InboxHomeFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TabsBinding
import fragments.ProvidersHubFragment
import messages.MessagesFragment
import sendmessage.SendMessageDialog
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import solnovo.PlannerDeepNavigationController
import stubs.backend.Backend
import stubs.backend.Realtime
import app.user.state.UserStateManager
import app.screens.ConnectionErrorScreensTest.Companion.frames
import app.screens.ConnectionErrorScreensTest.Companion.retry
import app.inbox.attachments.MessageAdapter
import app.timeline.items.TextMessageItem
import ui.view.ConversationItemView
import app.attributes2.AccessibilityStrings
import app.payment.sheet.PaymentBottomSheet
import app.ui.binding.PaymentSheetBinding
import app.ui.card2.DownloadProgressCard
import net.wellavik.launcher.R

/**
 * The inbox and a conversation as the main screen opens them (signed in, on the backend stand-in):
 * the inbox, opened from the home's inbox card, lists the conversations and a row opens its conversation; while three are
 * selected, its last row, dragged to, takes its touch, and only Archive archives; a conversation,
 * opened from the home's chat bubble, is archived from its menu; conversations are selected with "Select all" and marked
 * read and deleted; a conversation's status panels mark its vendor booked or not a good fit (stored and shown), and a touch
 * on its empty spot stays on it; a file chosen in a conversation shows its chip, whose Remove takes it away;
 * the vendors hub's messages tab lists the latest conversations and a row opens its conversation, whose send button sends
 * what is typed (an empty message stays unsent); the inbox's
 * new-message action lists the friends and one opens their conversation; a message the realtime service
 * pushes on the user's channel shows the home's bubble, whose tap opens its conversation and puts the bubble and its count away, where the next one arrives; a quote's pay action opens the payment sheet,
 * which, under the start's placeholder Stripe key, reports Stripe's error and pays nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InboxFromMainTest {

    @After
    fun stopDependencyInjection() {
        backend.down = false
        backend.collection("users").clear()
        net.wellavik.launcher.closeActivities()
        stopKoin()
    }

    @Test
    fun theInboxListsTheConversationsAndARowOpensItsConversation() {
        val (_, inbox) = openInbox(31, 32)
        assertEquals(listOf("Vendor 32", "Vendor 31"), rows(inbox.requireView()).map { name(it) })

        rows(inbox.requireView()).first { name(it) == "Vendor 31" }.performClick()
        // Its link (/ureq.php?authsolic=31) goes to the link handlers, which open the native conversation.
        shownConversation(31)
    }

    @Test
    fun theInboxSearchFindsAConversationByItsVendor() {
        val (_, inbox) = openInbox(31, 32)
        val toolbar = inbox.requireView().find(androidx.appcompat.widget.Toolbar::class.java)!!
        assertTrue(toolbar.menu.performIdentifierAction(MenuItemIds.search, 0))

        var search: PickerDialog? = null
        awaitMain { search = inbox.childFragmentManager.fragments.filterIsInstance<PickerDialog>().firstOrNull(); search?.view != null }
        val list = SearchListBinding.bind(search!!.requireView())
        list.searchInput.setText("Vendor 32")
        awaitMain { search!!.adapter?.itemCount == 1 }
        assertEquals(1, search!!.adapter?.itemCount)
    }

    @Test
    fun aConversationIsArchivedFromItsMenu() {
        seedConversation(41)
        val toolbar = InboxBinding.bind(openFromBubble(realtime, 41).requireView()).toolbar

        // The menu takes taps a second after the clock starts (its listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(toolbar.menu.performIdentifierAction(MenuItemIds.archive, 0))
        awaitMain { backend.collection("conversations")["41"]!!.get("archived").asBoolean }
        assertTrue(backend.collection("conversations")["41"]!!.get("archived").asBoolean)
    }

    @Test
    fun conversationsSelectedInTheListAreMarkedReadAndDeleted() {
        val (activity, inbox) = openInbox(81, 82)
        val top = InboxHomeBinding.bind(inbox.requireView())
        val touch = activity::dispatchTouchEvent
        // The toolbar's "Select" starts selecting; "Select all", in the toolbar's row, selects both; the pop-up menu acts on them.
        val select = {
            top.toolbar.findViewById<View>(MenuItemIds.selectAll).touchCentre(touch)
            awaitMain { top.selectAll.isShown }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            top.selectAll.touchCentre(touch)
            awaitMain { top.toolbar.find(TextView::class.java) { it.text == "2 selected" } != null }
        }
        val action = { title: String -> awaitMain { inbox.requireView().find(TextView::class.java) { it.text == title && it.isShown } != null }
            inbox.requireView().find(TextView::class.java) { it.text == title }!!.touchCentre(touch) }
        select()
        action("Mark as read")
        // The app's result comes back after the stand-in has stored it: select again only after it.
        awaitMain { backend.collection("conversations").values.all { it.get("read").asBoolean } &&
            activity.window.decorView.find(TextView::class.java) { it.text == "2 conversations marked as read" } != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        select()
        action("Delete")
        val confirm = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).touchCentre(confirm::dispatchTouchEvent)
        awaitMain { backend.collection("conversations").isEmpty() && rows(inbox.requireView()).isEmpty() }
    }

    @Test
    fun whileSelectingTheLastRowTakesItsTouchAndOnlyArchiveArchives() {
        val (activity, inbox) = openInbox(*(81..88).toList().toIntArray())
        val touch = activity::dispatchTouchEvent
        val row = { id: Int -> rows(inbox.requireView()).first { name(it) == "Vendor $id" } }
        // A long press starts selecting with its conversation; a touch checks each of the next two.
        val at = IntArray(2).also(row(88)::getLocationInWindow).map { it + 10f }
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0))
        for (id in listOf(87, 86)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(id).touchCentre(touch)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The list dragged to its end lays its last row above the pop-up menu: a touch there checks it and archives nothing.
        val top = InboxHomeBinding.bind(inbox.requireView())
        repeat(3) { top.recyclerView.swipe(touch, -200) }
        row(81).touchCentre(touch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("4 selected", top.toolbar.title.toString())
        assertTrue(backend.collection("conversations").values.none { it.get("archived").asBoolean })

        inbox.requireView().find(TextView::class.java) { it.text == "Archive" && it.isShown }!!.touchCentre(touch)
        awaitMain { backend.collection("conversations").values.count { it.get("archived").asBoolean } == 4 }
    }

    @Test
    fun conversationsAreMarkedAsBookedAndNotAGoodFitAndTheirEmptySpotsOpenNothingBeneath() {
        val (activity, inbox) = openInbox(31, 32)
        val touch = activity::dispatchTouchEvent
        val screen = { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen }
        for ((id, word, status) in listOf(Triple(32, "Not a good fit", 2), Triple(31, "Mark as booked", 6))) {
            rows(inbox.requireView()).first { name(it) == "Vendor $id" }.touchCentre(touch)
            val conversation = shownConversation(id)
            val thread = InboxBinding.bind(conversation.requireView())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The divider under the status panels lies over a row of the inbox beneath: the conversation takes the touch.
            thread.root.findViewById<View>(MenuItemIds.detailsFooter).touchCentre(touch)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertTrue(screen() === conversation)

            thread.stateHeader.find(TextView::class.java) { it.text == word }!!.touchCentre(touch)
            awaitMain { backend.collection("conversations")["$id"]!!.getAsJsonObject("vendor").get("status")?.asInt == status &&
                thread.stateHeader.find(TextView::class.java) { it.text == (if (status == 6) "Marked as booked" else word) && it.isShown } != null }
            thread.toolbar.find(android.widget.ImageButton::class.java)!!.touchCentre(touch)
            awaitMain { screen() === inbox && rows(inbox.requireView()).size == 2 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
    }

    @Test
    fun aFileChosenInAConversationShowsItsChipWhichRemovesIt() {
        val conversation = openFromHubsMessages(54)
        val thread = InboxBinding.bind(conversation.requireView())
        val activity = conversation.requireActivity()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        thread.input.findViewById<View>(MenuItemIds.composerAvatar).touchCentre(activity::dispatchTouchEvent)
        // The third option is the files picker.
        val options = awaitValue { ShadowDialog.getLatestDialog() as? AlertDialog }
        awaitMain { options.listView.childCount == 3 }
        options.listView.getChildAt(2).touchCentre(options::dispatchTouchEvent)
        val picker = awaitValue { shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == android.content.Intent.ACTION_GET_CONTENT } }
        val file = java.io.File(activity.cacheDir, "quote.pdf").apply { writeText("quote") }
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(file)))

        val chip = awaitValue { thread.attachments.find(DownloadProgressCard::class.java) { it.isShown && it.height > 0 && within(it, thread.root) } }
        assertTrue(chip.fileName.isNotEmpty() && chip.find(TextView::class.java) { it.text == chip.fileName && it.isShown } != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chip.find(com.google.android.material.button.MaterialButton::class.java)!!.touchCentre(activity::dispatchTouchEvent)
        awaitMain { !thread.attachments.isShown && thread.attachments.adapter!!.itemCount == 0 }
    }

    @Test
    fun theHubsMessagesTabListsTheLatestConversationsAndOneOpensItsConversation() {
        openFromHubsMessages(51)
    }

    @Test
    fun aConversationsSendButtonSendsWhatIsTypedAndNotAnEmptyMessage() {
        val conversation = openFromHubsMessages(53)
        val thread = InboxBinding.bind(conversation.requireView())
        val touch = conversation.requireActivity()::dispatchTouchEvent
        val shown = { (thread.conversation.adapter as MessageAdapter).messageItems().filterIsInstance<TextMessageItem>().map { it.message } }
        val stored = { backend.collection("conversations")["53"]!!.getAsJsonArray("messages").map { it.asJsonObject.get("body").asString } }
        awaitMain { thread.conversation.find(TextView::class.java) { it.text.toString() == "Hello" && it.isShown } != null }

        for (text in listOf("La carpa blanca, por favor", "Para el 12 de junio", "")) {
            thread.input.text = text
            // The send button takes taps a second after the last (its listener drops quick repeats).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            thread.input.findViewById<View>(MenuItemIds.composerRightPanel).touchCentre(touch)
            awaitMain { text.isEmpty() || shown().last() == text }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("Hello", "La carpa blanca, por favor", "Para el 12 de junio"), shown())
        assertEquals(listOf("Hello", "La carpa blanca, por favor", "Para el 12 de junio"), stored())
    }

    @Test
    fun theInboxTitleOpensTheFolderPickerWhoseFolderListsItsConversations() {
        val (activity, _, messages) = openHubsMessages(91)
        seedConversation(92)
        backend.collection("conversations")["92"]!!.apply { addProperty("archived", true); addProperty("folderId", 8) }
        texts(messages.requireView()).first { it.text.toString() == "Go to the inbox" && it.isShown }.touchCentre(activity::dispatchTouchEvent)
        val inbox = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? InboxHomeFragment }
        awaitMain { inbox.view != null && rows(inbox.requireView()).map { name(it) } == listOf("Vendor 91") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val top = InboxHomeBinding.bind(inbox.requireView())
        // The toolbar shows the folder's title; the tap target over it leaves the back button and the menu free.
        val title = { top.toolbar.find(TextView::class.java) { it.parent == top.toolbar && it.isShown && it.width > 0 }?.text?.toString() }
        assertEquals("Inbox ▾", title())

        // The menu's actions show their icons, which leave the title its room; a touch on the title opens the folders.
        for (id in listOf(MenuItemIds.search, MenuItemIds.selectAll)) {
            assertTrue((top.toolbar.findViewById<TextView>(id).compoundDrawables[0]?.bounds?.width() ?: 0) > 0)
        }
        top.toolbar.find(TextView::class.java) { it.parent == top.toolbar && it.isShown }!!.touchCentre(activity::dispatchTouchEvent)
        val picker = awaitValue { inbox.childFragmentManager.fragments.filterIsInstance<BasicInputFormBottomSheetDialog>().firstOrNull()?.takeIf { it.view != null } }
        val archived = awaitValue { picker.binding?.recyclerView?.find(TextView::class.java) { it.text.toString() == "Archived" && it.isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        archived.touchCentre(picker.requireDialog()::dispatchTouchEvent)
        awaitMain { rows(inbox.requireView()).map { name(it) } == listOf("Vendor 92") }
        assertEquals("Archived ▾", title())
    }

    @Test
    fun theHubsMessagesTabShowsTheErrorAndItsRetryReloads() {
        val activity = MainActivityTest.openSignedIn()
        backend.collection("conversations").clear()
        seedConversation(52)
        backend.down = true
        activity.tabLayout.getTabAt(1)!!.select()
        val hub = GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as ProvidersHubFragment
        awaitMain { hub.childFragmentManager.fragments.filterIsInstance<MessagesFragment>().singleOrNull()?.connectionErrorView?.visibility == View.VISIBLE }
        val messages = hub.childFragmentManager.fragments.filterIsInstance<MessagesFragment>().single()

        backend.down = false
        retry(messages.connectionErrorView!!)
        awaitMain { frames(); texts(messages.requireView()).any { it.text.toString() == "Vendor 52" } }
        assertEquals(View.GONE, messages.connectionErrorView!!.visibility)
    }

    @Test
    fun theNewMessageActionListsTheFriendsAndOneOpensTheirConversation() {
        val web = "http://" + backend.address()
        for ((id, name) in listOf(5 to "Laura", 6 to "Marta")) backend.collection("friends")["$id"] = JsonParser.parseString(
            """{"id": $id, "name": "$name", "conversationUrl": "$web/inbox/5$id", "avatar": {"colorHex": "#C7C9C0", "initial": "${name[0]}"}}"""
        ).asJsonObject
        val (activity, inbox) = openInbox(61)
        inbox.requireView().findViewById<View>(net.wellavik.planner.features.inbox.R.id.tv_new_message).touchCentre(activity::dispatchTouchEvent)

        val dialog = awaitValue { inbox.childFragmentManager.fragments.filterIsInstance<SendMessageDialog>().singleOrNull()?.takeIf { it.view != null } }
        // Each friend's row is as tall as its content: the second lies below the first, in the window.
        val friend = awaitValue { dialog.requireView().find(TextView::class.java) { it.text == "Marta" && it.isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        friend.touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        awaitMain { opened(activity, "$web/inbox/56") }
    }

    @Test
    fun aMessagePushedOnTheUsersChannelOnTheHomeShowsTheBubbleWhoseConversationTakesTheNext() {
        seedConversation(72)
        val conversation = openFromBubble(realtime, 72)
        val thread = InboxBinding.bind(conversation.requireView())
        val messages = { (thread.conversation.adapter as MessageAdapter).messageItems().filterIsInstance<TextMessageItem>().map { it.message } }
        awaitMain { messages() == listOf("Hello") }
        // The tap put the bubble and its count of the push's 2 unread messages away.
        val bar = (conversation.requireActivity() as MainActivity).homeBinding.bottomBar
        assertEquals(listOf(View.GONE, View.GONE, "0"), listOf(bar.bubbleText.visibility, bar.titleText.visibility, bar.titleText.text.toString()))

        // The next message on the channel arrives in the open conversation.
        realtime.push("private-7", "message", """{"idLead": "72", "url": "http://${backend.address()}/ureq.php?authsolic=72", "body": "Are you free on Saturday?", "unreadCount": 1}""")
        awaitMain { messages().size == 2 }
        assertEquals(listOf("Hello", "Are you free on Saturday?"), messages())
    }

    @Test
    fun aQuotesPayActionInAConversationOpensThePaymentSheetWhichReportsStripesError() {
        // The start's placeholder key, which Stripe refuses.
        System.setProperty("planner.stripe.key", "pk_test_planner_start")
        seedConversation(73)
        backend.collection("conversations")["73"]!!.getAsJsonArray("messages").add(JsonParser.parseString(
            """{"body": "Deposit", "date": 1700000100, "read": false, "owner": 1, "attachments": [],
                "payment": {"type": "request", "title": "Deposit", "amountLabel": "200 EUR", "amount": 200, "paymentId": 5, "paid": false}}"""
        ))
        val conversation = openFromBubble(realtime, 73)
        val thread = InboxBinding.bind(conversation.requireView()).conversation
        val pay = conversation.getString(AccessibilityStrings.pay)
        // The thread opens on its latest message, the quote; a finger's swipe down shows its pay button.
        awaitMain { thread.find(TextView::class.java) { it.text == pay } != null }
        thread.swipe(conversation.requireActivity()::dispatchTouchEvent, 60)
        awaitMain { thread.find(TextView::class.java) { it.text == pay && it.isShown && within(it, thread) } != null }
        assertTrue(thread.find(TextView::class.java) { it.text.toString() == "Deposit" && it.isShown } != null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        thread.find(TextView::class.java) { it.text == pay }!!.touchCentre(conversation.requireActivity()::dispatchTouchEvent)
        var sheet: PaymentBottomSheet? = null
        awaitMain { sheet = conversation.childFragmentManager.fragments.filterIsInstance<PaymentBottomSheet>().firstOrNull(); sheet?.view != null }

        val form = PaymentSheetBinding.bind(sheet!!.requireView())
        listOf(R.id.card_number_edit_text to "4242 4242 4242 4242", R.id.expiry_date_edit_text to "12/30", R.id.cvc_edit_text to "123", R.id.postal_code_edit_text to "1000")
            .forEach { (id, text) -> form.cardInput.findViewById<TextView>(id).setText(text) }
        form.actionButton.performClick()
        awaitMain { form.actionButton.isEnabled && form.errorText.text.isNotEmpty() }
        assertEquals(sheet!!.getString(inbox.R.string.m_chat_payment_error), form.errorText.text.toString())
        assertFalse(backend.collection("conversations")["73"]!!.has("paymentToken"))
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(view: View): List<ConversationItemView> = when (view) {
        is ConversationItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Whether [view]'s centre lies inside [area] on the screen. */
    private fun within(view: View, area: View): Boolean {
        val at = IntArray(2).also(view::getLocationInWindow)
        val box = IntArray(2).also(area::getLocationInWindow)
        val (x, y) = at[0] + view.width / 2 to at[1] + view.height / 2
        return x in box[0] until box[0] + area.width && y in box[1] until box[1] + area.height
    }

    /**
     * Seeds the conversation [id], signs in and, by touch, opens the vendors tab, its hub's messages tab, which lists the
     * latest conversations, and the conversation's row there. Returns the conversation once it shows its vendor.
     */
    private fun openFromHubsMessages(id: Int): InboxConversationFragment {
        val (activity, hub, messages) = openHubsMessages(id)
        val vendor = texts(messages.requireView()).first { it.text.toString() == "Vendor $id" }
        // Its row is as wide as the hub.
        assertEquals(hub.requireView().width, generateSequence(vendor as View) { it.parent as? View }.first { it.parent is RecyclerView }.width)
        vendor.touchCentre(activity::dispatchTouchEvent)
        return shownConversation(id)
    }

    /** Seeds the conversation [id], signs in and, by touch, opens the vendors tab and its hub's messages tab, once it lists it. */
    private fun openHubsMessages(id: Int): Triple<MainActivity, ProvidersHubFragment, MessagesFragment> {
        val activity = MainActivityTest.openSignedIn()
        backend.collection("conversations").clear()
        seedConversation(id)
        activity.tabLayout.getTabAt(1)!!.view.touchCentre(activity::dispatchTouchEvent)
        val hub = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? ProvidersHubFragment }
        awaitMain { hub.childFragmentManager.fragments.any { it is MessagesFragment && it.view != null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        TabsBinding.bind(hub.requireView()).tabs.getTabAt(2)!!.view.touchCentre(activity::dispatchTouchEvent)

        val messages = hub.childFragmentManager.fragments.filterIsInstance<MessagesFragment>().single()
        awaitMain { texts(messages.requireView()).any { it.text.toString() == "Vendor $id" && it.isShown } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return Triple(activity, hub, messages)
    }

    private fun name(row: ConversationItemView) = ((row.getChildAt(2) as ViewGroup).getChildAt(0) as TextView).text.toString()

    /**
     * Seeds the conversations [ids], signs in and taps the button of the home's inbox card (listed once the couple has
     * conversations): its link, /inbox/folders, opens the native inbox home. Returns it once it lists them, past the tap guard.
     */
    private fun openInbox(vararg ids: Int): Pair<MainActivity, InboxHomeFragment> {
        backend.collection("conversations").clear()
        ids.forEach { seedConversation(it) }
        val home = HomeFragmentTest.openSignedInHome()
        val list = home.requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        home.requireActivity().touch { list.cardOf("inbox") { it.find(GPButton::class.java) { button -> button.text == "View inbox" } != null }.find(GPButton::class.java) { it.text == "View inbox" }!! }
        val inbox = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? InboxHomeFragment }
        awaitMain { inbox.view != null && rows(inbox.requireView()).any { name(it) == "Vendor ${ids.max()}" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return home.requireActivity() as MainActivity to inbox
    }

    private fun seedConversation(id: Int) {
        backend.collection("conversations")["$id"] = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "type": "0",
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "vendor": {"id": 3$id, "name": "Vendor $id", "reviewRating": 4.5, "reviewCount": 2, "online": false, "imageUrl": ""},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1, "attachments": []}]}"""
        ).asJsonObject
    }

    companion object {
        private lateinit var backend: Backend
        private lateinit var realtime: Realtime

        /**
         * Signs in, then taps the home's chat bubble that a message pushed on the user's channel shows (the home stays
         * until the tap): the stored conversation [id] opens, once it shows its vendor.
         */
        fun openFromBubble(realtime: Realtime, id: Int): InboxConversationFragment {
            val activity = MainActivityTest.openSignedIn()
            // The log-in opens the user's channel only for a device with a push token (none under Robolectric); else a page's
            // next report of the state does (the bridge's isLogged), which a page can't send under Robolectric.
            GlobalContext.get().get<UserStateManager>().isLogged("true", false)
            awaitMain { realtime.subscribed("private-7") }
            val web = GlobalContext.get().get<UrlConfig>().webUrl()
            val bubble = activity.homeBinding.bottomBar.bubbleText
            // Pushed again until the bubble shows: an earlier test's app may still hold the channel, and this one subscribe late.
            var tries = 0
            awaitMain {
                if (tries++ % 20 == 0) realtime.push("private-7", "message", """{"idLead": "$id", "url": "$web/ureq.php?authsolic=$id", "body": "The <b>menu</b> is ready", "unreadCount": 2}""")
                bubble.visibility == View.VISIBLE && bubble.text.toString() == "The menu is ready"
            }
            // Nothing opens before the tap: the home stays.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is HomeFragment)
            bubble.performClick()
            return shownConversation(id)
        }

        /** The conversation [id] the main screen shows, once it shows its vendor. */
        private fun shownConversation(id: Int): InboxConversationFragment {
            val conversation = awaitValue { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? InboxConversationFragment }
            awaitMain { conversation.view?.let { InboxBinding.bind(it).toolbar.title } == "Vendor $id" }
            return conversation
        }

        /** A page of the app's own site opens in the app: a web screen on the tab, or a web view that loaded it. */
        fun opened(activity: MainActivity, url: String): Boolean =
            (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? WebViewFragment)
                ?.arguments?.getString("WebViewFragment\$Url") == url ||
                webViews(activity.window.decorView).any { shadowOf(it).lastLoadedUrl == url }

        private fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
            realtime = Realtime.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            realtime.close()
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}
