/*
 * Loads message groups from MessagesRepository on the io scheduler and handles the result on the
 * main scheduler. A valid response with messages becomes a flat row list, which the adapter reads
 * through getCount and getMessage. Failures and invalid responses go to updateViews with a
 * tracking string instead. openUrl turns a tapped link into a SharedEvents navigation event. Each
 * fetch adds a subscription to disposables, and onCleared must be called to drop them.
 */
package messages

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import livedata.Event
import events.SharedEvents
import app.provider.messages.MessagesRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.NativeChatTracker
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import solnovo.PlannerDeepNavigationController
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.launcher.models.Link
import net.wellavik.launcher.presentation.screens.providers.messages.model.MessageGroup
import net.wellavik.planner.ui.views.connectionerror.ErrorStateAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import providers.ui.MessagesView
import providers.ui.PendingMessagesView
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("CheckResult")
class MessagesPresenter(private val view: PendingMessagesView?,
                        analyticsUtils: AnalyticsUtils,
                        private val isNativeInbox: Boolean,
                        private val isNavigationV2Enabled: Boolean) :
    NativeChatTracker(analyticsUtils),
    MessagesView, ErrorStateAction, KoinComponent, RxSubscriber by RxSubscriberImpl() {

    private val messageRepository: MessagesRepository by inject()
    private val navigationViewModel: SharedEvents by inject()
    private val tabsProvider: PlannerDeepNavigationController by inject()
    private val networkManager: NetworkManager by inject()

    /**
     * Null before the first list is built and after showList; a null list reports zero rows.
     */
    private var messages: CopyOnWriteArrayList<MessageGroup.Message>? = null

    override fun getCount(): Int {
        return messages?.size ?: 0
    }

    override fun getMessage(position: Int): MessageGroup.Message? {
        return when {
            position < 0 -> {
                null
            }
            // Elvis binds tighter than <=, so with three rows the valid positions are 0 to 2 and 3
            // returns null. With a null list, position 0 passes the bound but get yields null.
            // With an empty list the bound is -1, so every position returns null.
            position <= messages?.size?.minus(1) ?: 0 -> {
                messages?.get(position)
            }
            else -> {
                null
            }
        }
    }

    override fun openUrl(url: String?) {
        url?.let {
            // The native-inbox flag wins over navigation v2. Without either flag, the URL is
            // paired with tab index 1 instead of the current tab. A null URL sends nothing.
            when {
                isNativeInbox -> navigationViewModel.openInboxUrl().value = Event(url)
                isNavigationV2Enabled -> navigationViewModel.getPairStringIntState().value = Event(
                        Pair(url, tabsProvider.currentIndex))
                else -> navigationViewModel.getPairStringIntState().value = Event(
                        Pair(url, 1))
            }
        }
    }

    override fun showList() {
        // Unlike reload, this clears the old rows before refetching.
        messages = null
        showEmpty()
    }

    override fun reload() {
        showEmpty()
    }

    override fun onCleared() {
        clearSubscriptions()
    }

    override fun showEmpty() {
        // Shows the loading view before subscribing. A second call while one is pending starts
        // another request.
        view?.showRetry()
        messageRepository.getMessages(MessageGroup::class)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Success -> handleResponse(result.value)
                    is Failure -> showError(result.error)
                }
            }.addTo(disposables)
    }

    @VisibleForTesting
    fun handleResponse(response: MessageGroup) {
        // Content is made visible even when the response turns out to be invalid.
        view?.showContent()
        val inbox = if (response.isValidResponse) response else null
        inbox?.let {
            // Pending-message data reaches the host before the list is built, including when there
            // are no messages.
            sendPendingMessages(it)
            when {
                it.hasMessages -> {
                    buildMessageList(it.sectionTitle, it.button, it.items)
                }
                // The existing rows are left as they were, so after reload without showList the
                // previous list can still be shown.
                !it.hasMessages -> showNoMessages()
            }
        } ?: updateViews(false, "Error: IsValidResponse: ${response.isValidResponse}")
    }

    @VisibleForTesting
    fun showError(t: Throwable) {
        t?.printStackTrace()
        // The tracking text marks the failure as not a connection issue when noInternet is false,
        // and passes an empty message for a null throwable.
        val noInternet = networkManager.isConnectionException(t)
        updateViews(noInternet, ErrorTrackingFormatter().formatNativeErrorMessage(!noInternet, "MessagesPresenter", if (t != null) t.message else ""))
    }

    @VisibleForTesting
    fun sendPendingMessages(response: MessageGroup) {
        view?.showPendingMessages(
            response.hasPendingMessages ?: false,
            response.pendingMessages?.title,
            response.pendingMessages?.link
        )
    }

    /**
     * Builds the list as a header title, the message items and a footer
     * redirecting to the entire list.
     * @param items
     **/
    @VisibleForTesting
    fun buildMessageList(
        title: String?,
        button: Link?,
        items: List<MessageGroup.Message>?
    ) {
        // Two items produce four rows: the header at 0 with title and button, the items at 1 and
        // 2, and a footer at 3 that carries only the button. With no items, only header and footer
        // remain.
        messages = CopyOnWriteArrayList()
        val titleMessage = MessageGroup.Message(sectionTitle = title, buttonTitle = button?.title, buttonUrl = button?.url)
        messages?.add(titleMessage)
        if (items != null && !items.isNullOrEmpty()) {
            messages?.addAll(items)
        }
        val footerMessage = MessageGroup.Message(buttonTitle = button?.title, buttonUrl = button?.url)
        messages?.add(footerMessage)

        // The view calls run in this order: error title, hide error dialog, adapter refresh, then
        // hideError.
        view?.showError()
        view?.showLoading()
        view?.refresh()
        view?.hideError()
    }

    fun showNoMessages() {
        view?.showError()
        view?.hidePendingBanner()
        view?.hideError()
    }

    private fun updateViews(noInternet: Boolean, trackingInfo: String) {
        // Hides the error dialog before the connection error state is drawn.
        view?.showLoading()
        view?.showNoInternet(noInternet, trackingInfo)
        view?.hideError()
    }
}
