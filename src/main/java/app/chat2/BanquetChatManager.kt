package app.chat2

import android.content.Context
import app.vendor.favorites.SearchState
import app.chat3.ChatManagerInteractor
import app.chat3.ChatStatusHandler
import app.chat3.NativeChatManager
import app.conversation.model.ConversationFlags
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import app.flags4.FeatureFlags
import java.util.concurrent.TimeUnit

/**
 * Drives chat notifications from server flags and two countdowns whose progress is kept in
 * preferences.
 */
class BanquetChatManager(
    private val appContext: Context,
    private val chatStatusManager: ChatStatusHandler,
    private val flagSystemManager: FeatureFlags,
    private val preferencesProvider: PreferencesProvider
) : NativeChatManager {

    private val logTag: String = "LOG_TAG_CHAT"
    private var enabled: Boolean = false
    private var hasActiveConversations: Boolean = false
    private var showBanner: Boolean = false
    private var hasUnread: Boolean = false
    private var banquetsTimer: Disposable? = null
    private var manualCloseTimer: Disposable? = null
    private var pendingResponse: ConversationFlags.ChatInfo? = null
    /**
     * Seconds; also used as the timeout for isBanquetsTimeoutExpired.
     */
    private val defaultBanquetsTimeout: Int = 300
    /**
     * Seconds; 86400 is 24 hours.
     */
    private val defaultManualCloseTimeout: Int = 86400
    private var chatManagerInteractor: ChatManagerInteractor? = null
    /**
     * May be replaced by each server response and is the fallback for computeBanquetsRemaining.
     */
    private var banquetsTimeout: Int = defaultBanquetsTimeout
    private var manualCloseTimeout: Int = defaultManualCloseTimeout

    /****************************************************************************************************************
     * NativeChatManager interface                                                                                                 *
     *****************************************************************************************************************/

    override fun handleServerResponse(response: ConversationFlags?, chatManagerInteractor: ChatManagerInteractor?) {
        // Any throw here is caught and only printed.
        try {
            when (flagSystemManager.isChatbotEnabled) {
                true -> {
                    // All fields are assigned before refreshChatState runs because it reads them.
                    this.chatManagerInteractor = chatManagerInteractor
                    enabled = response?.isArchived ?: false
                    hasActiveConversations = response?.isMuted ?: false
                    // A null response or null count keeps the default rather than the previous
                    // value.
                    banquetsTimeout = response?.totalCount ?: defaultBanquetsTimeout
                    showBanner = response?.isPinned ?: false
                    manualCloseTimeout = response?.unreadCount ?: defaultManualCloseTimeout
                    hasUnread = response?.isBlocked ?: false
                    // Null here makes both refresh paths skip all notification work.
                    pendingResponse = response?.info

                    // Notification handling
                    refreshChatState()
                    // Logic to restart timers
                    refreshChat()
                }
                else -> Unit
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun refreshChat() {
        when (flagSystemManager.isChatbotEnabled) {
            true -> {
                // Runs after refreshChatState, so the timers see the pending state it just
                // applied.
                restartBanquetsIfNeeded()

                restartManualCloseIfNeeded()
            }
            else -> Unit
        }
    }

    override fun showChatWindow() {
        when (flagSystemManager.isChatbotEnabled) {
            true -> {
                // Resets the stored chat state and hides the chat status
                clearUserUsedChatBefore()
                // Zero badge and no active conversations are stored before the status is hidden.
                setBadgeNumber(0)
                setOnline(false)
                chatStatusManager.hide()
                clearWasEverOpened()
            }
            else -> Unit
        }
    }

    override fun hideChatWindow() {
        when (flagSystemManager.isChatbotEnabled) {
            true -> {
                // Stores the closing time and restarts the manual close countdown
                storeManualCloseTimestamp()
                restartManualCloseCountdown()
            }
            else -> Unit
        }
    }

    /**
     * Reads the key that setAvatarUrl writes.
     */
    override val chatTitle: String? get() = preferencesProvider.getString(key = CHAT_AVATAR_URL_KEY)

    override fun setAvatarUrl(avatarUrl: String?) {
        // A null value leaves the stored entry unchanged.
        avatarUrl?.apply {
            preferencesProvider.putString(key = CHAT_AVATAR_URL_KEY, value = avatarUrl)
        }
    }

    override fun getUnreadCount(): Int = preferencesProvider.getInt(key = CHAT_NUM_PENDING_KEY, defaultValue = 0)

    override fun setBadgeNumber(badgeNumber: Int?) {
        // A null value leaves the stored count unchanged.
        badgeNumber?.apply {
            preferencesProvider.putInt(key = CHAT_NUM_PENDING_KEY, value = badgeNumber)
        }
    }

    private fun isActiveConversations(): Boolean = hasActiveConversations

    /****************************************************************************************************************
     * Chat logic                                                                                                   *
     *****************************************************************************************************************/

    // Applies pending entities to setAvatarUrl and setBadgeNumber
    private fun applyPendingState() {
        pendingResponse?.apply {
            setAvatarUrl(extra)
            // Without a count in the response the stored badge count is written back unchanged.
            setBadgeNumber(count ?: getUnreadCount())
        }
    }

    // Refreshes chat state for authenticated or non-authenticated use cases
    private fun refreshChatState() =
        when (flagSystemManager.isAuthenticatedChatEnabled()) {
            true -> refreshAuthenticatedState()
            else -> refreshNonAuthenticatedState()
        }

    // Refreshes chat state for authenticated use cases
    private fun refreshAuthenticatedState() {
        // Requires both the enabled flag and pending info from the latest response.
        when (enabled && (pendingResponse != null)) {
            true -> {
                applyPendingState()

                when (chatStatusManager.isBotCanBeShown(appContext)) {
                    // With a null interactor isBanquetsTimeoutExpired returns false and nothing
                    // is shown.
                    true -> showChatNotification(isBanquetsTimeoutExpired())
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    // Refreshes chat state for non authenticated use cases
    // We show the chat notification, send the chat status or report the chat as closed depending on current state
    private fun refreshNonAuthenticatedState() {
        when (enabled && (pendingResponse != null)) {
            true -> {
                applyPendingState()

                // Read once from preferences; isActiveConversations() instead returns the
                // in-memory flag from the response.
                val hasActiveConversations = hasActiveConversationsFlag()

                when {
                    // Branches are checked in order; the first match wins.
                    chatStatusManager.isHidden()
                        && hasActiveConversationsPersisted().not()
                        && isActiveConversations() -> showChatNotification(isBanquetsTimeoutExpired())

                    // Minimized with stored active conversations updates the status instead of
                    // notifying.
                    chatStatusManager.isMinimized() && hasActiveConversations -> sendChatStatus()

                    chatStatusManager.isMinimized()
                        && hasActiveConversations.not()
                        && isActiveConversations() -> showChatNotification(isBanquetsTimeoutExpired())

                    else -> chatManagerInteractor?.onChatClosed()
                }
            }
            else -> Unit
        }
    }

    // Restarts the banquets countdown when the banner is shown,
    // otherwise restarts the banquets timer for group id "1"
    private fun restartBanquetsIfNeeded() =
        when (showBanner) {
            // The banner path always starts from the full default timeout, ignoring saved
            // progress.
            true -> restartBanquetsCountdown()
            else -> when (SearchState.groupId) {
                "1" -> restartBanquetsTimer()
                else -> Unit
            }
        }

    // Restarts the manual close countdown when there are unread messages,
    // otherwise restarts the manual close timer if the chat is closed
    private fun restartManualCloseIfNeeded() =
        when (hasUnread) {
            // The unread path always restarts the full 24 hours, ignoring saved progress.
            true -> restartManualCloseCountdown()
            else -> when (chatStatusManager.isClosed()) {
                true -> restartManualCloseTimer()
                else -> Unit
            }
        }

    // Cancels banquetsTimer and starts it again with the remaining time
    private fun restartBanquetsTimer() {
        // Cancelled first so two interval subscriptions never run at once.
        cancelBanquetsTimer()
        val remaining = computeBanquetsRemaining()
        when (remaining) {
            // computeBanquetsRemaining never returns 0 as written, so this branch does not run.
            0 -> showChatNotification(isActiveConversations())
            else -> Unit
        }
        // Does nothing when the chat was ever opened.
        startBanquetsCountdown(remaining)
    }

    // Cancels manualCloseTimer and starts it again with the remaining time, or hides the chat when none is left
    private fun restartManualCloseTimer() {
        // Cancelled first so only one manual close timer is active.
        cancelManualCloseTimer()
        val remaining = computeManualCloseRemaining()
        when (remaining) {
            // No time left, so the chat status is hidden and no timer is started.
            0 -> chatStatusManager.hide()
            else -> startManualCloseCountdown(remaining)
        }
    }

    // Computes the remaining banquets time from persistent storage
    // Falls back to the full banquetsTimeout when it is out of range
    private fun computeBanquetsRemaining(): Int {
        // -1 means no stored start, which counts as no time elapsed.
        val start = getBanquetsTimestamp()
        val now = System.currentTimeMillis()
        val delta = when (start) {
            -1L -> 0L
            else -> (now - start)
        }
        val stored = getBanquetsElapsedTime()
        // Example: timeout 300, started 100 s ago, 20 s stored gives 300 - max(100, 20) = 200.
        val remaining = banquetsTimeout - maxOf((delta / 1000).toInt(), stored)
        // An expired or implausible value restarts the full timeout; the result is always between
        // 1 and banquetsTimeout.
        return when (remaining < 1 || remaining >= banquetsTimeout) {
            true -> banquetsTimeout
            else -> remaining
        }
    }

    // Computes the remaining manual close time from persistent storage
    // Falls back to 0 when it is out of range
    private fun computeManualCloseRemaining(): Int {
        // With no stored timestamp the default 0 makes the delta the whole epoch time, so the
        // result falls back to 0.
        val start = getManualCloseTimestamp()
        val now = System.currentTimeMillis()
        val delta = now - start
        val stored = getManualCloseElapsedTime()
        // Example: 86400 - max(3600, 600) = 82800 seconds still to run.
        val remaining = manualCloseTimeout - maxOf((delta / 1000).toInt(), stored)
        // Expired or out-of-range values give 0, which makes the caller hide the chat.
        return when (remaining < 1 || remaining >= manualCloseTimeout) {
            true -> 0
            else -> remaining
        }
    }

    // Accesses persistent storage and either retrieves an existing timestamp or returns a default value -1L
    private fun getBanquetsTimestamp(): Long =
        preferencesProvider.getLong(key = PREFERENCE_KEY_CHAT_TIMESTAMP_BANQUETS_KEY, defaultValue = -1L)

    // Stores elapsedTime into persistent storage key: PREFERENCE_KEY_CHAT_ELAPSED_TIME_BANQUETS_KEY
    private fun storeBanquetsElapsedTime(elapsedTime: Int) =
        preferencesProvider.putInt(key = PREFERENCE_KEY_CHAT_ELAPSED_TIME_BANQUETS_KEY, value = elapsedTime)

    // Stores timestamp into persistent storage key: PREFERENCE_KEY_CHAT_TIMESTAMP_BANQUETS_KEY
    private fun storeBanquetsTimestamp() =
        preferencesProvider.putLong(key = PREFERENCE_KEY_CHAT_TIMESTAMP_BANQUETS_KEY, value = System.currentTimeMillis())

    // Accesses persistent storage and either retrieves an existing elapsed time or returns 0
    private fun getBanquetsElapsedTime(): Int =
        preferencesProvider.getInt(key = PREFERENCE_KEY_CHAT_ELAPSED_TIME_BANQUETS_KEY, defaultValue = 0)

    // Disposes banquets timer
    private fun cancelBanquetsTimer() {
        banquetsTimer?.apply {
            // Disposing twice is skipped; the reference is kept after disposal.
            if (!isDisposed) {
                dispose()
            }
        }
    }

    // Accesses persistent storage and either retrieves an existing elapsed time or returns 0
    private fun getManualCloseElapsedTime(): Int =
        preferencesProvider.getInt(key = PREFERENCE_KEY_CHAT_ELAPSED_TIME_MANUALLY_CLOSED_KEY, defaultValue = 0)

    // Stores elapsedTime into persistent storage key: PREFERENCE_KEY_CHAT_ELAPSED_TIME_MANUALLY_CLOSED_KEY
    private fun storeManualCloseElapsedTime(elapsedTime: Int) =
        preferencesProvider.putInt(key = PREFERENCE_KEY_CHAT_ELAPSED_TIME_MANUALLY_CLOSED_KEY, value = elapsedTime)

    // Accesses persistent storage and either retrieves an existing timestamp or returns 0
    private fun getManualCloseTimestamp(): Long =
        preferencesProvider.getLong(key = PREFERENCE_KEY_CHAT_TIMESTAMP_MANUALLY_CLOSED_KEY, defaultValue = 0L)

    // Stores timestamp into persistent storage key: PREFERENCE_KEY_CHAT_TIMESTAMP_MANUALLY_CLOSED_KEY
    private fun storeManualCloseTimestamp() =
        preferencesProvider.putLong(key = PREFERENCE_KEY_CHAT_TIMESTAMP_MANUALLY_CLOSED_KEY, value = System.currentTimeMillis())

    // Disposes manual close timer
    private fun cancelManualCloseTimer() {
        manualCloseTimer?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    // Starts a persistent timer with stored timestamp for the given time, unless the chat was ever opened
    private fun startBanquetsCountdown(remaining: Int) {
        // Once the chat was ever opened no banquets countdown starts, until showChatWindow clears
        // the flag.
        when (hasBeenOpened()) {
            false -> {
                // Written on every start so a later restart measures time from this point.
                storeBanquetsTimestamp()
                // interval emits 0, 1, 2, ..., so the expiry tick arrives about remaining + 1
                // seconds after the start.
                banquetsTimer = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { elapsedTime ->
                                    Timber.tag(logTag).d("TimerInBanquets -> %d of %d", elapsedTime, remaining)
                                    // Cancelled before any restart so the new timer does not
                                    // overlap the old one.
                                    when (elapsedTime >= remaining) {
                                        true -> {
                                            cancelBanquetsTimer()
                                            val safeForBanquets = SearchState.groupId == "1"
                                            // Despite the name this reads isClosed.
                                            val isMinimized = chatStatusManager.isClosed()
                                            val remainingNotZero = remaining > 0
                                            when {
                                                // Repeats notify-and-restart with the current
                                                // banquetsTimeout only for group "1", a chat not
                                                // closed and never opened.
                                                safeForBanquets && !isMinimized && remainingNotZero && !hasBeenOpened() -> {
                                                    showChatNotification(isActiveConversations())
                                                    // Replaces banquetsTimer; the store below still runs
                                                    // for the tick that expired.
                                                    startBanquetsCountdown(banquetsTimeout)
                                                }
                                                else -> Unit
                                            }
                                        }
                                        else -> Unit
                                    }
                                    // Saved progress lets computeBanquetsRemaining subtract it
                                    // after the process restarts; 0 marks a finished cycle.
                                    when (elapsedTime < remaining) {
                                        true -> storeBanquetsElapsedTime(elapsedTime.toInt())
                                        else -> storeBanquetsElapsedTime(0)
                                    }
                                },
                                { error -> Timber.e(error) }
                        )
            }
            else -> Unit
        }
    }

    // Starts a persistent timer with stored timestamp for the given time
    private fun startManualCloseCountdown(remaining: Int) {
        // Starts the window measured by computeManualCloseRemaining.
        storeManualCloseTimestamp()
        manualCloseTimer = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { elapsedTime ->
                            Timber.tag(logTag).d("TimerManuallyClosed -> %d of %d", elapsedTime, remaining)
                            // On expiry the timer only stops; nothing else reacts here.
                            when (elapsedTime >= remaining) {
                                true -> {
                                    cancelManualCloseTimer()
                                }
                                else -> Unit
                            }
                            // Resetting to 0 on expiry keeps a finished cycle from being
                            // subtracted later.
                            when (elapsedTime < remaining) {
                                true -> storeManualCloseElapsedTime(elapsedTime.toInt())
                                else -> storeManualCloseElapsedTime(0)
                            }
                        },
                        { error -> Timber.e(error) }
                )
    }

    // Cancels banquetsTimer and starts it again with the default banquets timeout
    private fun restartBanquetsCountdown() {
        cancelBanquetsTimer()
        // Uses the default rather than a timeout from the server response.
        startBanquetsCountdown(defaultBanquetsTimeout)
    }

    // Cancels manualCloseTimer and starts it again with the default manual close timeout
    private fun restartManualCloseCountdown() {
        cancelManualCloseTimer()
        // Uses the default rather than a timeout from the server response.
        startManualCloseCountdown(defaultManualCloseTimeout)
    }

    // Shows chat notification
    private fun showChatNotification(showText: Boolean) {
        // With no interactor nothing is shown.
        chatManagerInteractor?.let {
            it.showNotification(
                message = pendingResponse?.name,
                avatar = pendingResponse?.extra,
                showGlobe = showText,
                numPendingMessages = getUnreadCount().toString()
            )
        }
    }

    // Accesses persistent storage and returns the boolean value of hasActiveConversations
    private fun hasActiveConversationsPersisted(): Boolean =
        preferencesProvider.getBoolean(key = PREFERENCE_KEY_CHAT_HAS_ACTIVE_CONVERSATIONS_KEY)

    // Accesses persistent storage and returns the boolean value of hasActiveConversations
    private fun hasActiveConversationsFlag(): Boolean =
        preferencesProvider.getBoolean(key = PREFERENCE_KEY_CHAT_HAS_ACTIVE_CONVERSATIONS_KEY)

    // Returns true when the default banquets timeout has passed since the interactor's last update
    private fun isBanquetsTimeoutExpired(): Boolean =
        chatManagerInteractor?.let {
            (System.currentTimeMillis() - it.getLastUpdate()) > defaultBanquetsTimeout * 1000
        } ?: false

    // Sends chat status and relevant params to the chat manager interactor
    private fun sendChatStatus() {
        chatManagerInteractor?.updateConversationStatus(
            status = chatStatusManager.getStatus(),
            avatar = chatTitle,
            numPendingMessages = getUnreadCount(),
            idConversation = null
        )
    }

    // Stores whether the user used the chat before
    override fun setNotificationsEnabled(value: Boolean) =
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_CHAT_USER_USED_CHAT_BEFORE_KEY, value = value)

    // Clears the user used chat before flag
    private fun clearUserUsedChatBefore() =
        setNotificationsEnabled(false)

    // Clears the already opened flag
    private fun clearWasEverOpened() =
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_CHAT_WAS_EVER_OPENED, value = false)

    // Stores whether there are active conversations
    override fun setOnline(value: Boolean) =
        preferencesProvider.putBoolean(key = PREFERENCE_KEY_CHAT_HAS_ACTIVE_CONVERSATIONS_KEY, value = value)

    // Accesses persistent storage and returns the boolean value of wasEverOpened
    private fun hasBeenOpened(): Boolean =
        preferencesProvider.getBoolean(key = PREFERENCE_KEY_CHAT_WAS_EVER_OPENED)

    /**
     * Preference keys; renaming one orphans the value saved under the old name.
     */
    companion object {
        private const val CHAT_AVATAR_URL_KEY = "CHAT_AVATAR_URL_KEY"
        private const val CHAT_NUM_PENDING_KEY = "CHAT_NUM_PENDING_KEY"
        private const val PREFERENCE_KEY_CHAT_ELAPSED_TIME_BANQUETS_KEY = "PREFERENCE_KEY_CHAT_ELAPSED_TIME_BANQUETS_KEY"
        private const val PREFERENCE_KEY_CHAT_ELAPSED_TIME_MANUALLY_CLOSED_KEY =
            "PREFERENCE_KEY_CHAT_ELAPSED_TIME_MANUALLY_CLOSED_KEY"
        private const val PREFERENCE_KEY_CHAT_HAS_ACTIVE_CONVERSATIONS_KEY =
            "PREFERENCE_KEY_CHAT_HAS_ACTIVE_CONVERSATIONS_KEY"
        private const val PREFERENCE_KEY_CHAT_TIMESTAMP_BANQUETS_KEY = "PREFERENCE_KEY_CHAT_TIMESTAMP_BANQUETS_KEY"
        private const val PREFERENCE_KEY_CHAT_TIMESTAMP_MANUALLY_CLOSED_KEY =
            "PREFERENCE_KEY_CHAT_TIMESTAMP_MANUALLY_CLOSED_KEY"
        private const val PREFERENCE_KEY_CHAT_WAS_EVER_OPENED = "PREFERENCE_KEY_CHAT_WAS_EVER_OPENED"
        private const val PREFERENCE_KEY_CHAT_USER_USED_CHAT_BEFORE_KEY = "PREFERENCE_KEY_CHAT_USER_USED_CHAT_BEFORE_KEY"
    }
}
