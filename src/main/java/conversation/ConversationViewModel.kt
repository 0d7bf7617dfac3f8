/*
 * Drives one conversation screen: it loads the conversation for conversationId, listens to
 * real-time messages once a load has succeeded, uploads attachments, sends messages and changes
 * the vendor's booking state or the conversation's folder and read state. Each action builds an Rx
 * chain that runs on ioScheduler, turns the use case result into a ViewState and publishes it on
 * mainScheduler through the single viewState LiveData the view observes. The conversation field
 * stays null until the first successful load, and the actions that read it do nothing until then.
 * The attachments list and the processes map both track each attached file, and sendMessage reads
 * the ids that finished uploads stored there. Every subscription is added to disposables so that
 * onCleared cancels it.
 */
package conversation

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.Disposable
import app.conversations.ConversationStateUseCase
import app.conversations.ConversationUseCaseError
import app.consent.CatalogStore
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import conversations2.ConversationError
import conversations2.ConversationStateRepository
import getconversation.OrderError
import orders.OrderStore
import java.io.File
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import net.wellavik.core.core_domain_messages.usecases.sendmessage.SendMessageInput
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxStateResponse
import readstate.DeleteStateError
import conversations.ConversationStateService
import app.conversation.data.ConversationFetcher
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import sendmessage.TrackerError
import tracker.TrackerStore
import io.reactivex.rxjava3.kotlin.addTo
import app.attachment.AttachmentUploader
import app.attachment.UseCaseError
import app.timeline.items.AttachmentUpload
import app.timeline.items.ViewModelError

class ConversationViewModel(
    private val conversationId: Int,
    private val getConversationUC: OrderStore,
    private val conversationInRealTime: ConversationFetcher,
    private val changeBookingStateUC: CatalogStore,
    private val uploadAttachmentUC: AttachmentUploader,
    private val changeArchiveStateUC: ConversationStateUseCase,
    private val changeReadStateUC: ConversationStateService,
    private val deleteConversationsUC: ConversationStateRepository,
    private val sendMessageUC: TrackerStore,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), InboxConversationView, RxSubscriber by RxSubscriberImpl() {

    /**
     * Last successfully loaded conversation; replaced on every successful loadConversation and
     * read by the delete, archive, booking and read-state actions.
     */
    private var conversation: ConversationResponse? = null
    /**
     * Lazily created so the first getViewState call and the first state change share one instance;
     * it is always written with value =, so writes must happen on the main thread.
     */
    private val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun getViewState(): LiveData<ViewState> = viewState
    /**
     * Attachment entries shown to the user, one per file; each carries the upload state (progress,
     * id, failure flag) that addAttachment updates.
     */
    private val attachments = arrayListOf<AttachmentUpload>()
    /**
     * Upload subscription for each attached file, kept so removeAttachment can cancel that file's
     * upload.
     */
    private val processes = mutableMapOf<File, Disposable>()
    /**
     * Set after the first successful load so retries and reloads do not open a second real-time
     * stream.
     */
    private var _hasObservedWithRealTime = false

    override fun getVendor() = conversation?.vendor

    /**
     * Returns the live list itself, so callers that add or clear entries change this view model's
     * attachment state.
     */
    override fun getProcesses(): MutableList<AttachmentUpload> = attachments

    // Wraps the use case errors into the view model's own errors
    private fun toViewModelError(errorResponse: ErrorResponse): ErrorResponse = when (errorResponse) {
        is OrderError.ThrowableError -> ViewModelError.ReceiveError(errorResponse)
        is app.consent.UseCaseError -> ViewModelError.UnknownError(errorResponse)
        is ConversationError.CauseError -> ViewModelError.DeleteError(errorResponse)
        is TrackerError.CauseError -> ViewModelError.SendError(errorResponse)
        is UseCaseError.CauseError -> ViewModelError.UploadError(errorResponse)
        is ConversationUseCaseError.ThrowableError -> ViewModelError.SyncError(errorResponse)
        is DeleteStateError -> ViewModelError.SyncError(errorResponse)
        else -> errorResponse
    }

    /**
     * These helpers wrap a thrown error in ErrorResponse.Unexpected, which toViewModelError
     * matches in no branch, so such errors reach the view unchanged; only toLoadFailure and
     * toSendFailure build types that toViewModelError maps to ViewModelError.
     */
    private fun toDeleteFailure(throwable: Throwable) =
        Failure(
            ErrorResponse.Unexpected(throwable)
        )

    private fun toChangeStateFailure(throwable: Throwable) =
        Failure(
            ErrorResponse.Unexpected(throwable)
        )

    private fun toDiscardFailure(throwable: Throwable) =
        Failure(
            ErrorResponse.Unexpected(throwable)
        )

    private fun toFailureResult(throwable: Throwable) =
        Failure(
            ErrorResponse.Unexpected(throwable)
        )

    private fun toInboxStateFailure(throwable: Throwable) =
        Failure(
            ErrorResponse.Unexpected(throwable)
        )

    private fun toLoadFailure(throwable: Throwable) =
        Failure(
            OrderError.ThrowableError(throwable)
        )

    private fun toSendFailure(throwable: Throwable) =
        Failure(
            TrackerError.CauseError(throwable)
        )

    /**
     * Clearing disposables stops the real-time message stream, any running uploads and any pending
     * requests before the view model goes away.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Shows Loading first, then publishes either ConversationLoaded with the response or an error
     * state; thrown errors become OrderError.ThrowableError and so end up as
     * ViewModelError.ReceiveError.
     */
    override fun loadConversation() {
        setLoadingState()
        getConversationUC.getConversation(
            conversationId,
            ConversationResponse::class
        )
            .onErrorReturn { toLoadFailure(it) }
            .subscribeOn(ioScheduler)
            .doOnSuccess { result ->
                when (result) {
                    is Success -> {
                        // The doOnSuccess side effects run before the switch to mainScheduler, so
                        // they run off the main thread; only the final subscribe writes to
                        // viewState.
                        result.value.trackingInfo?.also { analyticsUtils.trackInWebView(it.javascript) }
                        // Each message gets this screen's id stamped on it, so later code can
                        // compare messages against conversationId.
                        result.value.messages.forEach { message ->
                            message.conversationId = conversationId
                        }
                        conversation = result.value
                        // Real time messages are observed only once
                        if (!_hasObservedWithRealTime) {
                            observeNewMessages()
                            _hasObservedWithRealTime = true
                        }
                        // After every successful load the conversation is marked as read, which
                        // also refreshes the pending-message count.
                        refreshPendingMessages()
                    }
                    else -> {}
                }
            }
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(toViewModelError(result.error))
                    is Success -> ViewState.Content(ConversationEvent.ConversationLoaded(result.value))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { viewState.value = it }
            .addTo(disposables)
    }

    /**
     * With checkAttachments false the readiness check is skipped and whatever upload ids are
     * present are sent.
     */
    override fun sendMessage(
        checkAttachments: Boolean,
        body: String,
        trafficProviderData: String?
    ) {
        // allAttachmentsReady is true for an empty list, so a message with no attachments is
        // always sent when checkAttachments is true.
        if (!checkAttachments || allAttachmentsReady()) {
            // Only attachments with a non-empty upload id are sent; for example, entries with ids
            // "17" and null yield the list ["17"].
            sendMessageUC.sendMessage(
                input = SendMessageInput(
                    conversationId,
                    body,
                    getProcesses()
                        .filter { it.upload.id.isNullOrEmpty().not() }
                        .map { "${it.upload.id}" }
                        .toList(),
                    trafficProviderData
                ),
                orderClass = ConversationResponse.Message::class
            )
                .onErrorReturn { toSendFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnSuccess { result ->
                    when (result) {
                        is Success -> getProcesses().clear()
                        else -> {}
                    }
                }
                .map { result ->
                    when (result) {
                        is Failure -> ViewState.Error(toViewModelError(result.error))
                        is Success -> {
                            // The returned message gets a sender name only when the conversation
                            // has distinct users; otherwise, or if no conversation is loaded,
                            // takeIf yields null. Attachments are cleared in doOnSuccess only on
                            // success, so on failure they stay for another try.
                            val message = result.value
                            message.senderName =
                                conversation?.whoIAm.takeIf { conversation?.hasDistinctUsers ?: false }
                            ViewState.Content(ConversationEvent.MessageAdded(message))
                        }
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { viewState.value = it }
                .addTo(disposables)
        } else {
            // Sending is refused while any attachment has no id or is not completed.
            setErrorState(ViewModelError.CancelError())
        }
    }

    /**
     * Moves the loaded conversation using its id and folderId; success publishes
     * ConversationEvent.Empty, and without a loaded conversation nothing happens.
     */
    override fun deleteConversation() {
        conversation?.also { conversationResponse ->
            setWaitingState()

            deleteConversationsUC
                .changeState(
                    ChangeConversationStateInput(
                        conversationResponse.id,
                        conversationResponse.folderId
                    )
                )
                .onErrorReturn { toDeleteFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> setErrorState(toViewModelError(result.error))
                        is Success -> setContentState(ConversationEvent.Empty)
                    }
                }.addTo(
                    disposables
                )
        }
    }

    /**
     * Passes the script straight to analytics tracking, the same call loadConversation makes with
     * the conversation's trackingInfo.
     */
    override fun evaluateJavascript(javascript: String) {
        analyticsUtils.trackInWebView(javascript)
    }

    /**
     * A null argument or a null or empty url gives false at once, since the null-safe checks
     * compare against true.
     */
    override fun isRecommendedVendor(recommendedVendors: ConversationResponse.RecommendedVendors?): Boolean {
        val hasRedirectionURL =
            recommendedVendors?.url?.isNotEmpty() == true && Patterns.WEB_URL.matcher(
                recommendedVendors.url
            ).matches()
        val hasBookedContent =
            recommendedVendors?.bookedTitle?.isNotEmpty() == true && recommendedVendors.bookedButtonText?.isNotEmpty() == true
        val hasDefaultContent =
            recommendedVendors?.defaultTitle?.isNotEmpty() == true && recommendedVendors.defaultButtonText?.isNotEmpty() == true
        // Needs a url that matches Patterns.WEB_URL and at least one complete title/button pair;
        // for example, a valid url, bookedButtonText "" and both default fields non-empty gives
        // true through the default pair.
        return hasRedirectionURL && (hasBookedContent || hasDefaultContent)
    }

    /**
     * Attaching a file that is already listed reuses its entry and replaces its Upload, so earlier
     * progress, id and failure flag are reset; a new file gets a new entry at the end.
     */
    override fun addAttachment(file: File) {
        val process = getProcesses().firstOrNull { it.file == file }
            ?.apply { upload = AttachmentUpload.Upload(file = file) }
            ?: run {
                AttachmentUpload(file, AttachmentUpload.Upload(file = file)).also {
                    getProcesses().add(it)
                }
            }

        // Each emission of the upload stream is handled, so progress updates arrive as repeated
        // Success results until the final one carries the uploaded id.
        processes[file] = uploadAttachmentUC.uploadAttachment(
            conversationId,
            file,
            ConversationResponse.Attachment::class
        ).onErrorReturn {
            Failure(ErrorResponse.Unexpected(it))
        }.subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> {
                        // A failed upload stays in the list flagged as failed, so
                        // allAttachmentsReady keeps returning false until it is removed or
                        // attached again.
                        process.upload.isFailure = true
                        setErrorState(toViewModelError(result.error))
                    }
                    is Success -> {
                        // The id is taken from every progress result and is null until the upload
                        // response includes one.
                        process.upload.progress = result.value.percent.toInt()
                        process.upload.id = result.value.result?.id
                        setContentState(ConversationEvent.FileProgress(file, result.value.percent))
                    }
                }
            }.addTo(disposables)
    }

    /**
     * Requires a loaded conversation with a vendor; the local status changes to HIRED only after
     * the use case succeeds, so a failure leaves the earlier status in place.
     */
    override fun markAsBooked() {
        conversation?.vendor?.also {
            setWaitingState()
            changeBookingStateUC.enableVendor(it.id)
                .onErrorReturn { toFailureResult(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> setErrorState(toViewModelError(result.error))
                        is Success -> {
                            conversation?.vendor?.status = ConversationResponse.VendorStatusOption.HIRED
                            setContentState(ConversationEvent.VendorStatusChanged(ConversationResponse.VendorStatusOption.HIRED))
                        }
                    }
                }.addTo(disposables)
        }
    }

    /**
     * Mirrors markAsBooked but disables the vendor and marks it DISCARDED on success.
     */
    override fun markAsNotAGoodFit() {
        conversation?.vendor?.also {
            setWaitingState()
            changeBookingStateUC.disableVendor(
                it.id
            )
                .onErrorReturn { toDiscardFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> setErrorState(toViewModelError(result.error))
                        is Success -> {
                            conversation?.vendor?.status = ConversationResponse.VendorStatusOption.DISCARDED
                            setContentState(ConversationEvent.VendorStatusChanged(ConversationResponse.VendorStatusOption.DISCARDED))
                        }
                    }
                }.addTo(disposables)
        }
    }

    /**
     * Archives only this conversation; success publishes ConversationEvent.Loading as content and
     * does not reload anything here.
     */
    override fun archiveConversation() {
        conversation?.also { conversation ->
            setWaitingState()
            changeArchiveStateUC.archiveConversations(
                listOf(
                    ChangeConversationStateInput(
                        conversation.id,
                        conversation.folderId
                    )
                )
            ).onErrorReturn { toChangeStateFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> setErrorState(toViewModelError(result.error))
                        is Success -> setContentState(ConversationEvent.Loading)
                    }
                }.addTo(disposables)
        }
    }

    /**
     * Finds the entry by hashCode, removes only the first match and removes nothing when
     * indexOfFirst gives -1.
     */
    override fun removeAttachment(process: AttachmentUpload) {
        getProcesses().indexOfFirst { process.hashCode() == it.hashCode() }
            .takeIf { it >= 0 }
            ?.also { getProcesses().removeAt(it) }

        val file = process.file.also {
            // The map entry is removed and its upload subscription is cancelled.
            processes.remove(it)?.dispose()
        }
        // The file is reported as FileSelected even when no list entry matched.
        setContentState(ConversationEvent.FileSelected(file))
    }

    /**
     * An attachment counts as ready only with a non-empty id and a completed upload.
     */
    fun allAttachmentsReady() =
        attachments.all { it.upload.id?.isNotEmpty() == true && it.upload.isCompleted }

    /**
     * Marks the conversation as unread and publishes the returned pending-message count as
     * PendingMessagesReceived.
     */
    override fun clearConversation() {
        conversation?.also { conversation ->
            setWaitingState()
            changeReadStateUC.markConversationsAsUnread(
                listOf(
                    ChangeConversationStateInput(
                        conversation.id,
                        conversation.folderId
                    )
                ),
                InboxStateResponse::class
            )
                .onErrorReturn { toInboxStateFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> setErrorState(toViewModelError(result.error))
                        is Success -> setContentState(
                            ConversationEvent.PendingMessagesReceived(
                                result.value.pendingMessages
                            )
                        )
                    }
                }.addTo(disposables)
        }
    }

    /**
     * Reloads through the same path as the first load; the real-time stream is not opened again.
     */
    override fun retry() {
        loadConversation()
    }

    /**
     * A payment asked for in this conversation was sent: the conversation loads again, so the
     * paid request shows no pay button.
     */
    fun onPaymentSent(paymentId: Int) {
        loadConversation()
    }

    /**
     * Failures are dropped here, so a failed read-state update leaves the current view state as it
     * is.
     */
    private fun refreshPendingMessages() {
        conversation?.also { conversation ->
            changeReadStateUC
                .markConversationsAsRead(
                    listOf(
                        ChangeConversationStateInput(
                            conversation.id,
                            conversation.folderId
                        )
                    ),
                    InboxStateResponse::class
                )
                .onErrorReturn { toInboxStateFailure(it) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Success -> setContentState(
                            ConversationEvent.PendingMessagesChanged(
                                result.value.pendingMessages
                            )
                        )
                        else -> {}
                    }
                }
                .addTo(disposables)
        }
    }

    /**
     * Every Success result for this conversation triggers a read-state refresh before it is
     * mapped.
     */
    private fun observeNewMessages() {
        conversationInRealTime.fetch(ConversationResponse.Message::class)
            .subscribeOn(ioScheduler)
            .doOnNext { result ->
                when (result) {
                    is Success -> {
                        result.value?.also { message ->
                            if (conversationId == message.conversationId) {
                                refreshPendingMessages()
                            }
                        }
                    }
                    else -> {}
                }
            }.map { result ->
                when (result) {
                    is Failure -> {
                        ViewState.Error(
                            toViewModelError(result.error)
                        )
                    }
                    is Success -> {
                        if (result.value.conversationId == conversationId) {
                            ViewState.Content(
                                ConversationEvent.MessageUpdated(result.value)
                            )
                        } else {
                            // Messages from other conversations become errors, but the subscriber
                            // below forwards only Content, so these errors and stream failures
                            // never reach the view.
                            ViewState.Error(Exception("Conversation ID does not match"))
                        }
                    }
                }
            }.observeOn(mainScheduler)
            .subscribe { viewState ->
                if (viewState is ViewState.Content<*>) {
                    // this.viewState is needed because the lambda parameter has the same name and
                    // shadows the field.
                    this.viewState.setValue(viewState)
                }
            }.addTo(disposables)
    }

    private fun setWaitingState() {
        // A new Waiting instance is built on each call, while Loading is a single shared value.
        viewState.value = ViewState.Waiting()
    }

    private fun setLoadingState() {
        viewState.value = ViewState.Loading
    }

    private fun setErrorState(error: ErrorResponse) {
        viewState.value = ViewState.Error(error)
    }

    private fun setContentState(event: ConversationEvent) {
        viewState.value = ViewState.Content(event)
    }
}
