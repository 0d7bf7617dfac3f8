package app.main

import actions.ScreenAction
import activity.BaseActivity
import analytics.AnalyticsTracker
import android.Manifest
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.o_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appstate.AppStateProvider
import auth.AuthRepository
import branch.BranchManager
import chat.ChatManager
import chatmodel.ChatEvent
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import deepscreens.TabScreen
import livedata.Event
import guest.GuestSession
import guestbar.GuestBarController
import guid.GuidStore
import http.HttpCallListener
import javascript.JavascriptCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.MainNavigationController
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionTypeSelector
import net.wellavik.launcher.utils.ContactsImporter
import net.wellavik.launcher.utils.CreateDiscussionFragment
import net.wellavik.launcher.utils.DeepLinkHandler
import notification.InAppNotification
import org.json.JSONArray
import preferences.GuestPreferences
import pusher.PusherSubscriptionEvent
import pusher.PusherSubscriptionEventData
import pusher.PusherSubscriptionEventLead
import pushererror.PusherSubscriptionException
import app.rx.RxSubscriber
import app.di14.SchedulerHolder
import screens.ChatListScreen
import screens.LeadScreen
import screens.WebViewScreen
import session.SessionStore
import subscription.PusherSubscriber
import tabs.TabsManager
import app.taskdetail.TaskDetailFragment
import webview.GeolocationManager
import webview.WebFragment

class MainViewModel(
    private val analyticsTracker: AnalyticsTracker,
    private val sessionStore: SessionStore,
    private val authTokenStore: TabsManager,
    private val authRepository: AuthRepository,
    private val chatManager: ChatManager,
    private val appStateProvider: AppStateProvider,
    private val analyticsUtils: AnalyticsUtils,
    private val geolocationManager: GeolocationManager,
    private val branchManager: BranchManager,
    private val contactsImporter: ContactsImporter,
    private val navigationController: MainNavigationController,
    private val deepLinkHandler: DeepLinkHandler,
    private val guestSession: GuestSession,
    private val guestBarController: GuestBarController,
    private val guidStore: GuidStore,
    private val selectedTabPositionProvider: () -> Int,
    private val currentUrlOfHomeTabProvider: () -> String,
    private val activityProvider: () -> BaseActivity,
    private val chatEventHolder: SchedulerHolder,
) : ViewModel(),
    MainView,
    RxSubscriber,
    HttpCallListener,
    mu0.a_2,
    Converter {
    private var comesFromIntent: Boolean = false
    private var contactsPending: Boolean = false
    private var clickInTabHostDisabled: Boolean = false

    private var discussionCallback: CreateDiscussionFragment.OnDiscussionCreatedListener? = null

    override fun logHttpCall(httpCallSummary: HttpCallSummary) {
        // Both the 403 status and the session-cookie text are required, so other 403 responses
        // leave the tab bar unchanged.
        if (httpCallSummary.responseCode == 403 && httpCallSummary.responseBody.contains("Session cookie invalid")) {
            updateTabBar()
        }
    }

    private fun updateCounterForUrl(
        counter: Int,
        idLead: String,
    ) {
        // The counter is skipped while the home tab is showing the auth url for this lead.
        if (!isAuthSolicUrl(currentUrlOfHomeTabProvider(), idLead)) {
            setNotificationCounter(counter)
        }
    }

    // "1" / "0" for a known guest flag, null while it is unknown
    private fun getGuestFlagValue(): String? {
        return if (GuestPreferences.isGuestMode() != null) {
            if (GuestPreferences.isGuestMode() == true) "1" else "0"
        } else {
            null
        }
    }

    override fun openWebPage(url: String) {
        // A visible guest bar is hidden and marked closed. Onboarding is considered only when no
        // bar was shown.
        guestBarController.takeIf { it.isShown() }?.let {
            guestBarController.hide()
            guestSession.markGuestBarClosed()
        } ?: run {
            if (guestSession.shouldShowOnboarding()) {
                screenActionFlow().dispatchAction(ScreenAction.NavigateToOnboarding(guidStore.getGuid()))
            }
        }
    }

    override fun importContacts(
        importContactsErrorCallback: String,
        callback: String,
    ) {
        // The callbacks are stored before the permission check, so they are already set when
        // contacts are read after the permission is granted.
        contactsImporter.setCallbacks(importContactsErrorCallback, callback)
        if (ContextCompat.checkSelfPermission(activityProvider(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            screenActionFlow().let {
                it.dispatchAction(ScreenAction.ImportContactsLoading)
                val subscription = contactsImporter
                    .readContacts()
                    .r(up.a_2.a())
                    .k(zo.a_2.a())
                    .subscribe({ contacts: JSONArray ->
                        screenActionFlow().dispatchAction(
                            ScreenAction.ImportContactsSuccess(contacts, callback),
                        )
                    }, { th ->
                        screenActionFlow().dispatchAction(ScreenAction.ImportContactsError(th))
                    })
                // The subscription joins the shared disposables so it can be disposed together
                // with the others.
                tp.a_2.a(subscription, disposables)
            }
        } else {
            // Without the permission nothing is read now; the request uses request code 0.
            ActivityCompat.requestPermissions(
                activityProvider(),
                arrayOf(Manifest.permission.READ_CONTACTS),
                0,
            )
        }
    }

    override fun getMainScheduler(): xo.s_2 = chatEventHolder.getMainScheduler()

    fun setCounterForUrl(counter: Int, idLead: String) {
        if (!isAuthSolicUrl(currentUrlOfHomeTabProvider(), idLead)) {
            updateMessageBadge(counter)
        }
    }

    private fun isLeadScreen(screen: DeepScreen) = screen is LeadScreen

    override fun restartHome() {
        // A pending JavaScript call is replayed only on a lead screen with a presenter, and only
        // when both its method and its param are non-null.
        if (isLeadScreen(currentScreen)) {
            val screen = currentScreen
            val leadScreen = screen as? LeadScreen
            if (leadScreen?.getPresenter() != null) {
                val leadScreen = currentScreen as? LeadScreen
                val bindingList: JavascriptCall? = leadScreen?.getPresenter()?.getPendingJavascriptCall()
                bindingList?.let {
                    it.method()?.let { webInteractor ->
                        it.param()?.let { path ->
                            handleJavascriptMethod(webInteractor, path)
                        }
                    }
                }
            }
        }
    }

    override fun setFromIntent(comesFromIntent: Boolean) {
        this.comesFromIntent = comesFromIntent
    }

    private fun notifyCounterChanged(counter: Int, idLead: String) {
        if (!isAuthSolicUrl(currentUrlOfHomeTabProvider(), idLead)) {
            screenActionFlow().let {
                it.dispatchAction(
                    ScreenAction.NotifyCounterChanges(counter),
                )
            }
        }
    }

    fun isLeadScreenBound(screen: DeepScreen): Boolean {
        if (isLeadScreen(screen)) {
            val leadScreen = screen as? LeadScreen
            if (leadScreen?.getPresenter() != null) {
                return true
            }
        }
        return false
    }

    override fun manageGuestBar(enabled: Boolean) {
        // The guest bar update is posted to the main dispatcher, so callers on other threads can
        // use this.
        viewModelScope.launch(Dispatchers.Main) {
            if (isLeadScreen(currentScreen)) {
                val screen = currentScreen as? LeadScreen

                if (screen?.getPresenter() != null) {
                    val leadScreen = currentScreen as? LeadScreen
                    leadScreen?.getPresenter()?.updateGuestBar(enabled)
                }
            }
        }
    }

    override fun getAppBarState(): WebViewScreen? = currentScreen as? WebViewScreen

    override fun setTabsArray(array: String) {
        val discussionTypeSelector =
            xj.e_2().k(array, DiscussionTypeSelector::class.java)
        val (selectedUrl, tabsList) = discussionTypeSelector
        // The destructuring order of DiscussionTypeSelector gives the selected url first and the
        // tab list second.
        screenActionFlow().dispatchAction(ScreenAction.SetDiscussionTabs(selectedUrl, tabsList))
    }

    override fun getTaskFragment(taskId: Int): o_2 {
        val fragment = TaskDetailFragment.newInstance(taskId) { source -> forwardTrackingInfo(source) }
        // The fragment is registered as a deep screen under "taskDetailFragment" before it is
        // returned.
        navigationController.addDeepScreen(fragment, screenId = "taskDetailFragment")
        return fragment
    }

    private fun setMessagesCount(counter: Int, idLead: String) {
        if (isAuthSolicUrl(currentUrlOfHomeTabProvider(), idLead)) return
        val moreMenu = tabsModel.getMoreMenu()
        moreMenu.userMenu?.messagesCount = counter
        moreMenu.notifyChanged()
    }

    private fun isCounterAtLimit(): Boolean {
        // This is true only when the initial tab index parses to an Int equal to the selected tab
        // position. A null index never matches.
        return getInitialTabIndex()?.toInt() != null &&
            getInitialTabIndex()?.toInt() == selectedTabPositionProvider()
    }

    inner class PusherEventListener :
        PusherSubscriber<PusherSubscriptionEvent>() {
        // Removes HTML tags and cuts the text to 105 characters
        private fun stripTagsAndTruncate(message: String): String {
            val regex = "(<([^>]+)>)".toRegex()
            val newValue = message.replace(regex, "")
            // Tags are removed before measuring, so markup never counts toward the limit. For
            // example, 110 visible characters become the first 105 plus "...", 108 in all, while a
            // 105-character text is kept whole.
            return if (newValue.length > 105) {
                newValue.substring(0, 105) + "..."
            } else {
                newValue
            }
        }

        private fun handleNotification(text: String?, url: String?, callback: String?) {
            // With a null url the notification is still attempted, but showNotification drops it
            // because the url is empty, so only the callback runs. The callback runs whether or
            // not a notification was shown.
            url?.let {
                if (!isCurrentWebUrl(it)) {
                    showNotification(text = text, url = url)
                }
            } ?: showNotification(text = text, url = url)
            runWebCallback(callback)
        }

        private fun notifyWithCallback(text: String?, url: String?, callback: String?) {
            showNotification(text = text, url = url)
            runWebCallback(callback)
        }

        private fun showNotification(text: String?, url: String?) {
            // A notification needs both a non-empty text and a non-empty url, and is suppressed
            // while isFlagEnabled() is true.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url) && !isFlagEnabled()) {
                screenActionFlow().dispatchAction(
                    ScreenAction.ShowNotification(
                        text,
                        url,
                        InAppNotification.Type.DEFAULT,
                    ),
                )
            }
        }

        /**
         * A web screen matches only when its loaded url is known and matches the pushed url. A tab
         * screen matches any known url. Any other screen never matches, so the notification is
         * shown there.
         */
        private fun isCurrentWebUrl(url: String): Boolean {
            return when (currentScreen) {
                is WebViewScreen -> {
                    getAppBarState()?.getWebView()?.let {
                        val webUrl = it.url
                        urlMatcher.isKnownUrl(webUrl) && urlMatcher.matches(webUrl, url)
                    } ?: false
                }
                is TabScreen -> urlMatcher.isKnownUrl(url)
                else -> false
            }
        }

        private fun isLeadEvent(pusherSubscriptionEventLead: PusherSubscriptionEventLead?): Boolean {
            // Only the "leadRead" and "newLead" actions count. A null lead, action or event gives
            // false.
            return pusherSubscriptionEventLead?.lead()?.action()?.let { it == "leadRead" || it == "newLead" } ?: false
        }

        private fun updateChatEvent(pusherSubscriptionEvent: PusherSubscriptionEvent) {
            (pusherSubscriptionEvent as? PusherSubscriptionEventData)?.data()?.let {
                // Chat messages are applied only while the chat list screen is current.
                if (it is ChatEvent.Message && currentScreen is ChatListScreen) {
                    val title = stripTagsAndTruncate(it.text() ?: "")
                    val chatTabInfo = currentChatManager()
                    // A closed or hidden chat screen is reset and reopened on the message's
                    // conversation before the message is added.
                    if (chatScreen.isClosed() || chatScreen.isHidden()) {
                        chatTabInfo.reset()
                        val conversationName = chatScreen.getConversationName()
                        it.sender()
                        chatTabInfo.openConversation(conversationName, null, it.unreadCount() ?: 0, it.conversationId())
                    }
                    // A missing unread count or conversation id becomes 0.
                    chatTabInfo.updateMessage(title, it.unreadCount() ?: 0, it.conversationId()?.toInt() ?: 0)
                    chatTabInfo.refreshConversation(it.conversationId()?.toInt() ?: 0)
                }
            }
        }

        private fun handleLeadEvent(pusherSubscriptionEvent: PusherSubscriptionEvent?) {
            // The cast throws for any other event type. This method is only reached from
            // onPusherEvent after an `is PusherSubscriptionEventLead` check.
            pusherSubscriptionEvent as PusherSubscriptionEventLead
            notifyCounterChanged(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            setMessagesCount(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            setCounterForUrl(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            // The url-scoped notification counter is updated only while the main tabs are enabled.
            // The other three counter updates above always run.
            if (mainTabs.isEnabled()) {
                updateCounterForUrl(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            }
            pusherSubscriptionEvent.run {
                val text = lead().text()
                val url = lead().url()
                val callback = lead().callback()
                if (isLeadEvent(pusherSubscriptionEvent)) {
                    handleNotification(text, url, callback)
                } else {
                    notifyWithCallback(text, url, callback)
                }
                // The leads counter on the tabs model is updated for every lead event, without the
                // auth-url check the counter helpers above apply.
                tabsModel.updateLeadsCounter(lead().counter())
                if (isLeadEvent(pusherSubscriptionEvent)) {
                    // The leads-updated signal is posted only for lead-read and new-lead actions.
                    sessionManager.leadsUpdated().value = Event(true)
                }
            }
        }

        override fun onComplete() {}

        override fun onPusherEvent(pusherSubscriptionEvent: PusherSubscriptionEvent) {
            // Events of any other type are ignored.
            when (pusherSubscriptionEvent) {
                is PusherSubscriptionEventLead -> handleLeadEvent(pusherSubscriptionEvent)
                is PusherSubscriptionEventData -> updateChatEvent(pusherSubscriptionEvent)
            }
        }

        override fun onError(e: Throwable) {
            if (e is PusherSubscriptionException) {
                // Subscription is retried while the retry count is at most 3
                if (pendingTabIndex <= 3) {
                    uv0.a_2.g("PUSHER_USERS")
                        .a("SUBSCRIBING -> There was an error. Retrying subscription %d", pendingTabIndex)
                    pendingTabIndex += 1
                    // The retry runs on the IO dispatcher, off the main thread.
                    viewModelScope.launch(Dispatchers.IO) { retryPusherSubscription(e) }
                } else {
                    uv0.a_2.g("PUSHER_USERS").a("SUBSCRIBING -> Unrecoverable error. Reached maximum retries!")
                }
            }
        }

        private fun runWebCallback(callback: String?) {
            // The callback runs on the web view of every web screen in the stack, not only the
            // visible one. Each such screen is cast to WebFragment.
            if (TextUtils.isEmpty(callback).not()) {
                navigationController.screenStack().forEach { screen ->
                    (screen as? WebViewScreen)?.let { appbarstate ->
                        (appbarstate as WebFragment).getWebView()?.let { webView ->
                            webView.executeCallback(callback)
                        }
                    }
                }
            }
        }
    }
}
