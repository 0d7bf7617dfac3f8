/*
 * Fetches concierge chat status flags for a tracking URL and passes them to the native chat
 * manager. handleTrackInfoResponse builds a status input from the current user and runs the use
 * case on the io scheduler. It delivers the result on the Android main thread to a StatusCallback.
 * The callback forwards a Success value only if canHandleResponse still returns true, and it only
 * logs failures and stream errors.
 */
package concierge.chat

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.chat3.ChatManagerInteractor
import app.chat3.ChatTrackingHandler
import app.chat3.NativeChatManager
import app.concierge.ConciergeStatusUseCase
import app.conversation.model.ConversationFlags
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import app.notifications.ExternalEventsService
import app.logging.AppLogger
import net.wellavik.core.core_domain_messages.usecases.getconciergestatus.GetConciergeStatusInput
import net.wellavik.core.core_domain_user.domain.entities.user.UserEntity
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import session.UserProvider

class LegalRepository(
    private val useCase: ConciergeStatusUseCase,
    private val userProvider: UserProvider,
    private val guidGenerator: ExternalEventsService,
    private val isChatEnabled: Boolean
) : ChatTrackingHandler {

    override fun handleTrackInfoResponse(
        trackInfoUrl: String?,
        nativeChatManager: NativeChatManager,
        chatManagerInteractor: ChatManagerInteractor?,
        canHandleResponse: () -> Boolean
    ) {
        // When chat is disabled or the URL is null or empty, no request is made and the caller
        // never hears back.
        if (isChatEnabled && !trackInfoUrl.isNullOrEmpty()) {
            val user = userProvider.getUser()
            // The caller's lambda travels inside StatusCallback, so the check runs when the result
            // is delivered on the main thread, not when the request is made.
            useCase.getConciergeStatus(
                input = buildStatusInput(user, trackInfoUrl),
                type = ConversationFlags::class
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StatusCallback(canHandleResponse, nativeChatManager, chatManagerInteractor))
        }
    }

    // Non-registered users are identified by a freshly generated guid
    private fun buildStatusInput(user: UserEntity, url: String): GetConciergeStatusInput =
        GetConciergeStatusInput(
            type = if ("user" == user.userType) "user" else "anonymous",
            itemId = if ("user" == user.userType) user.userId else guidGenerator.getGuid(),
            url = url
        )

    /**
     * Each subscribe gets its own instance, holding the manager and interactor only until the
     * single result arrives.
     */
    class StatusCallback(
        private val canHandleResponse: () -> Boolean,
        private val nativeChatManager: NativeChatManager,
        private val chatManagerInteractor: ChatManagerInteractor?
    ) : DisposableSingleObserver<Result<ConversationFlags, out ErrorResponse>>() {

        override fun onSuccess(response: Result<ConversationFlags, out ErrorResponse>) {
            // Exceptions thrown by the check or by handleServerResponse are caught and logged
            // here, so they do not escape the observer.
            try {
                when (response) {
                    is Success -> {
                        // A response that arrives after the caller can no longer use it is dropped
                        // without logging.
                        if (canHandleResponse()) {
                            nativeChatManager.handleServerResponse(response.value, chatManagerInteractor)
                        }
                    }
                    is Failure -> AppLogger.log("Chat Status Failure: ${response.error}")
                }
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }

        // Errors raised by the stream itself, such as those from the use case on io, end here and
        // are only logged.
        override fun onError(throwable: Throwable) {
            AppLogger.error(throwable)
        }
    }
}
