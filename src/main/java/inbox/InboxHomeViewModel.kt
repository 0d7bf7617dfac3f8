/*
 * A view model that loads paged inbox results into one LiveData of ViewState, keeps the user's
 * selection of conversations, and runs bulk delete, archive, unarchive, mark-unread and mark-read
 * requests on that selection. Each request runs on the io scheduler and turns thrown errors into
 * Failure. It maps the result to a ViewState, with errors passed through toViewModelError, and
 * delivers it on the main scheduler. Its Disposable joins the shared disposables so that onCleared
 * can stop it. Three BehaviorSubjects hold the counter, the opened folder and the editing flag.
 * currentCategory and the folder subject together pick the folder sent with each page request, and
 * the first successful page starts the real-time message stream once.
 */
package inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject

import io.reactivex.rxjava3.disposables.Disposable

import app.conversations.ConversationStateUseCase
import app.conversations.ConversationUseCaseError
import conversations2.ConversationError
import conversations2.ConversationStateRepository
import getinbox.GetInboxError.InboxServiceError
import tools.GetInboxUseCase
import app.inbox.state2.InboxFailure
import app.inbox.state2.InboxIntent
import conversations.ConversationStateService
import readstate.DeleteStateError
import app.conversation.data.ConversationFetcher
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.pagination.PaginationManager
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils

import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.FolderChangeEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxStateResponse

import io.reactivex.rxjava3.core.Single

import java.util.Date

/**
 * Schedulers and the disposables container come from RxSubscriberImpl by delegation, and the
 * paging fields below satisfy PaginationManager.
 */
class InboxHomeViewModel(
    private val getInboxUseCase: GetInboxUseCase,
    private val changeReadStateUC: ConversationStateService,
    private val changeArchiveStateUC: ConversationStateUseCase,
    private val deleteConversationsUC: ConversationStateRepository,
    private val conversationInRealTime: ConversationFetcher,
    private val analyticsUtils: AnalyticsUtils
) :
    ViewModel(), InboxHomeView, PaginationManager, RxSubscriber by RxSubscriberImpl() {
    override val initPage: Int = 1
    /**
     * The page number sent with each getInbox call; hasMoreItems gates whether getConversations
     * requests anything at all.
     */
    override var nextPage: Int = initPage
    override var hasMoreItems: Boolean = true

    /**
     * The single output stream for the view: page and real-time results set it directly on the
     * main scheduler, while the post helpers use postValue.
     */
    private val viewStateLiveData: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }
    /**
     * Starts at 0, is replaced by conversationsCount after each loaded page, and is stepped by one
     * in showLoading and refreshInbox.
     */
    private val counter: BehaviorSubject<Int> by lazy {
        BehaviorSubject.createDefault(0)
    }
    /**
     * Has no default, so its value stays null until openFolder emits; folderId then falls back to
     * 1 and the page request folder may be null.
     */
    private val folderState: BehaviorSubject<FolderChangeEvent> by lazy {
        BehaviorSubject.create<FolderChangeEvent>()
    }
    /**
     * Editing flag, exposed to the view as loadingState and written only through setEditing.
     */
    private val editingState: BehaviorSubject<Boolean> by lazy {
        BehaviorSubject.createDefault(false)
    }

    /**
     * Holds only the latest page request, so starting a new one can cancel the one still in
     * flight.
     */
    private var pageSubscription: Disposable? = null

    /**
     * Null means no category is chosen; selectCategory only assigns it while it is null.
     */
    private var currentCategory: InboxResponse.Category? = null

    /**
     * Last successful page response; folders, categories and isLoadingMore read from it and are
     * empty or false before the first page.
     */
    private var inboxResponse: InboxResponse? = null
    /**
     * The selection; each member's isSelected flag is kept true while it is here and reset when
     * the list is cleared.
     */
    private val selectedConversations: MutableList<InboxResponse.Conversation> = mutableListOf()

    override var searchText: String? = null

    var isSearchActive: Boolean = false

    /**
     * Each fetched message becomes a MessageSelected content stamped with the current time and
     * owner 1.
     */
    private fun observeRealTimeMessages() {
        val disposable = conversationInRealTime.fetch(ConversationResponse.Message::class)
            .subscribeOn(ioScheduler).map {
                when (it) {
                    is Failure -> ViewState.Error(toViewModelError(it.error))
                    is Success -> ViewState.Content(
                        InboxIntent.MessageSelected(
                            ConversationResponse.Message(
                                body = it.value.body,
                                bodyHtml = it.value.bodyHtml,
                                date = Date().time,
                                owner = 1,
                                conversationId = it.value.conversationId,
                                name = it.value.name,
                                avatar = it.value.avatar,
                                url = it.value.url
                            )
                        )
                    )
                }
            }
            .observeOn(mainScheduler).subscribe {
                // Error states are mapped above but dropped here, so only content reaches the view
                // from this stream.
                if (it is ViewState.Content<*>) viewStateLiveData.value = it
            }
        disposable.addTo(disposables)
    }

    /**
     * Called without arguments and with search only within this class, so both parameters have
     * defaults from the implemented interface. When hasMoreItems is false and no reset is asked
     * for, nothing is requested.
     */
    override fun getConversations(resetPagination: Boolean, search: String?) {
        if (resetPagination) this.resetPagination()
        if (hasMoreItems) {
            // Only the first page posts Loading, so later pages load without a loading state.
            if (isFirstPage()) postLoading()
            // Disposing and removing the previous page request stops a slower, older response from
            // overwriting the newer one.
            pageSubscription?.dispose()
            pageSubscription?.let { disposables.remove(it) }
            // Folder choice, traced: category id 5 sends folder 5; category id 0 or no category
            // sends the opened folder's id, such as 8, or null if no folder was opened.
            val disposable =
                getInboxUseCase.getInbox(
                    page = nextPage,
                    search,
                    // A category id of 0 falls back to the selected folder
                    folder = currentCategory?.id.takeIf { it != 0 } ?: folderState.value?.folder?.id,
                    resultType = InboxResponse::class,
                )
                    .onErrorResumeNext { exception -> Single.just(Failure(InboxServiceError(exception))) }
                    .subscribeOn(ioScheduler)
                    .doOnSuccess {
                        // Runs on the io thread before mapping, so these fields are written before
                        // the view receives the state.
                        when (it) {
                            is Success -> {
                                searchText = it.value.trackingInfo?.url
                                it.value.trackingInfo?.let { info ->
                                    analyticsUtils.trackInWebView(info.javascript)
                                }
                                inboxResponse = it.value
                                // firstPageLoaded is declared false further down and is never
                                // reset, so the real-time stream starts only once.
                                if (!firstPageLoaded) {
                                    observeRealTimeMessages()
                                    firstPageLoaded = true
                                }
                            }

                            else -> Unit
                        }
                    }
                    .map {
                        when (it) {
                            is Failure -> ViewState.Error(toViewModelError(it.error))
                            is Success -> ViewState.Content(
                                InboxIntent.InboxLoaded(it.value)
                            )
                        }
                    }
                    .observeOn(mainScheduler)
                    .subscribe { state ->
                        viewStateLiveData.value = state
                        // Counter and paging advance only for InboxLoaded content; an error leaves
                        // nextPage unchanged, so a retry asks for the same page.
                        when (state) {
                            is ViewState.Content<*> -> (state.value as? InboxIntent.InboxLoaded)?.inbox?.let {
                                counter.onNext(it.conversationsCount)
                                increaseNextPage(it.conversations)
                            }

                            else -> Unit
                        }
                    }
            // addTo returns the same Disposable, which is kept for cancelling on the next call.
            pageSubscription = disposable.addTo(disposables)
        }
    }

    /**
     * Sets the category only the first time and does not load a page.
     */
    override fun selectCategory(type: InboxResponse.Category) {
        if (currentCategory == null) {
            onCategoryChanged(type)
        }
    }

    override fun filterTasks(text: String) {
        // A new search keeps the pagination default of this call.
        getConversations(search = text)
    }

    public override fun onCleared() {
        // Clearing stops every stream, including the real-time one started after the first page.
        disposables.clear()
        super.onCleared()
    }

    fun refreshFirstPage() {
        getConversations()
    }

    override fun getResults(): LiveData<ViewState> = viewStateLiveData

    override val folderId: Int get() = folderState.value?.folder?.id ?: 1

    override val isEditing: Boolean get() = editingState.value == true

    override val hasSelectedCategory: Boolean get() = currentCategory != null

    /**
     * Decrements the counter by one through refreshInbox.
     */
    override fun hideLoading() = refreshInbox()

    // The empty state shows with no category chosen; leaving it selects the first category again.
    override fun hideEmptyState() {
        // With no categories loaded yet, nothing changes.
        categories.firstOrNull()?.let { onCategoryChanged(it) }
    }

    // Set while the search dialog is open.
    override fun setLoadingMore(isLoading: Boolean) {
        isSearchActive = isLoading
    }

    override fun retry() = refreshFirstPage()

    override val selectedCategory: InboxResponse.Category? get() = currentCategory

    override val unreadCount: BehaviorSubject<Int> get() = counter

    override fun setSelectedCategory(tab: InboxResponse.Category) {
        // Selecting the already current id does nothing; a different id, or the first choice, sets
        // it and loads a page.
        if (currentCategory == null || currentCategory?.id != tab.id) {
            onCategoryChanged(tab)
            getConversations()
        }
    }

    override val folders: List<InboxResponse.Folder>
        get() = inboxResponse?.folders ?: mutableListOf()

    override val isLoadingMore: Boolean
        get() = inboxResponse?.hasFriends == true

    override val loadingState: BehaviorSubject<Boolean>
        get() = editingState

    override fun setEditing(isEditing: Boolean) {
        // Leaving edit mode always clears the selection, but the editing flag is never emitted
        // while folder 8 is open. For example, setEditing(false) in folder 8 clears the selection
        // and leaves loadingState as it was.
        if (!isEditing) hideErrorState()
        if (folderState.value?.folder?.id != 8) loadingState.onNext(isEditing)
    }

    override val hasMoreConversations: Boolean
        get() = selectedConversations.takeIf { it.isEmpty() == false }?.any {
            it.isSelected
        } == true

    /**
     * Returns true for an empty selection, because all holds on no elements.
     */
    fun hasOnlyUnreadSelected(): Boolean =
        selectedConversations.all { it.unreadMessagesCount > 0 }

    /**
     * Adds each conversation not already present by equality and marks it selected; duplicates are
     * skipped and keep their flag.
     */
    override fun showConversations(conversationList: List<InboxResponse.Conversation>) {
        conversationList.forEach { conversation ->
            selectedConversations.takeIf { it.contains(conversation) == false }
                ?.let {
                    conversation.isSelected = true
                    selectedConversations.add(conversation)
                }
        }
    }

    /**
     * Only clears the category; no page is requested.
     */
    override fun showEmptyState() = onCategoryChanged(null)

    override val categories: List<InboxResponse.Category>
        get() = inboxResponse?.categories ?: emptyList()

    override val inboxItems: BehaviorSubject<FolderChangeEvent>
        get() = folderState

    /**
     * Subtracts one from the current counter value and emits it.
     */
    override fun refreshInbox() {
        counter.value?.let { counter.onNext(it - 1) }
    }

    /**
     * Adds one to the current counter value and emits it.
     */
    override fun showLoading() {
        counter.value?.let { counter.onNext(it + 1) }
    }

    /**
     * Traced: folderId 5 clears nothing, sets category (5, "") and emits folder 1 with categoryId
     * 5. Folder 8 sets category null and emits folder 8, and folder 1 sets null and emits folder
     * 1.
     */
    override fun openFolder(folderId: Int, inboxString: String) {
        onCategoryChanged(
            when (folderId) {
                1, 8, 9, 10 -> null
                else -> InboxResponse.Category(folderId, "")
            }
        )
        inboxItems.onNext(
            FolderChangeEvent(
                folder = InboxResponse.Folder(
                    // A category id opens its category within the inbox, folder 1.
                    id = when (folderId) {
                        8, 9, 10 -> folderId
                        else -> 1
                    },
                    title = inboxString
                ),
                categoryId = folderId
            )
        )
    }

    override fun openConversation(conversation: InboxResponse.Conversation) {
        // Toggles membership: a selected conversation is unflagged and removed, an unselected one
        // is flagged and added.
        selectedConversations.contains(conversation).also {
            conversation.isSelected = !it
            when (it) {
                true -> selectedConversations.remove(conversation)
                else -> selectedConversations.add(conversation)
            }
        }
    }

    /**
     * Sends the selection to deleteConversationsUC.changeStates and, on success, posts a
     * DeleteIntent with the ids. An empty selection does nothing and posts no Waiting state.
     */
    override fun clearSearch() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            // Built once so the request and the posted id list come from the same snapshot of the
            // selection.
            val input = list.map { ChangeConversationStateInput(id = it.id, folderId = it.folderId) }
            val disposable = deleteConversationsUC.changeStates(input)
                .onErrorReturn { exception -> Failure(ErrorResponse.Unexpected(exception)) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(
                                InboxIntent.DeleteIntent(
                                    idList = input.map { it.id }
                                )
                            )
                            // Ending edit mode also clears the selection through hideErrorState.
                            setEditing(false)
                        }
                    }
                }
            disposable.addTo(disposables)
        }
    }

    /**
     * Archives the selection and posts an ArchiveIntent with its ids on success; an empty
     * selection does nothing.
     */
    fun archiveSelected() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folderId = it.folderId) }
            val disposable = changeArchiveStateUC.archiveConversations(input)
                .onErrorReturn { exception -> Failure(ErrorResponse.Unexpected(exception)) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(InboxIntent.ArchiveIntent(input.map { it.id }))
                            setEditing(false)
                        }
                    }
                }
            disposable.addTo(disposables)
        }
    }

    /**
     * Unarchives the selection and posts an UnarchiveIntent on success.
     */
    fun unarchiveSelected() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folderId = it.folderId) }
            val disposable = changeArchiveStateUC.unarchiveConversations(input)
                .onErrorResumeNext { exception -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(InboxIntent.UnarchiveIntent(input.map { it.id }))
                            setEditing(false)
                        }
                    }
                }
            disposable.addTo(disposables)
        }
    }

    /**
     * Marks the selection unread and posts a SyncIntent carrying the ids and the returned
     * pendingMessages.
     */
    override fun showErrorState() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folderId = it.folderId) }
            val disposable = changeReadStateUC.markConversationsAsUnread(
                input,
                InboxStateResponse::class
            ).onErrorResumeNext { exception ->
                Single.just(Failure(ErrorResponse.Unexpected(exception)))
            }.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(
                                InboxIntent.SyncIntent(
                                    input.map { it.id },
                                    it.value.pendingMessages
                                )
                            )
                            setEditing(false)
                        }
                    }
                }
            disposable.addTo(disposables)
        }
    }

    override fun hideErrorState() {
        // Flags are reset before clearing, since the same conversation objects may still be shown
        // elsewhere.
        selectedConversations.forEach { it.isSelected = false }
        selectedConversations.clear()
    }

    /**
     * Returns the selection size, which toViewModelError attaches to failures.
     */
    fun getUnreadCount(): Int = selectedConversations.size

    /**
     * Marks the selection read and posts a SyncPendingIntent with the ids and pendingMessages; an
     * empty selection does nothing.
     */
    override fun loadNextPage() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map {
                ChangeConversationStateInput(
                    id = it.id,
                    folderId = it.folderId
                )
            }
            val disposable = changeReadStateUC.markConversationsAsRead(
                input, InboxStateResponse::class
            ).onErrorReturn { exception ->
                Failure(ErrorResponse.Unexpected(exception))
            }.subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { result ->
                    when (result) {
                        is Failure -> postError(toViewModelError(result.error))
                        is Success -> {
                            postContent(
                                InboxIntent.SyncPendingIntent(
                                    input.map { it.id },
                                    result.value.pendingMessages
                                )
                            )
                            setEditing(false)
                        }
                    }
                }
            disposable.addTo(disposables)
        }
    }

    override fun onCategoryChanged(category: InboxResponse.Category?) {
        // Only records the category; callers decide whether to reload.
        currentCategory = category
    }

    private var firstPageLoaded = false

    private fun postError(error: ErrorResponse) {
        // postValue may be called from any thread and delivers later on the main thread, so a
        // direct value set in between can be replaced by it.
        viewStateLiveData.postValue(ViewState.Error(error))
    }

    fun postContent(state: InboxIntent) {
        viewStateLiveData.postValue(ViewState.Content(state))
    }

    private fun postLoading() {
        viewStateLiveData.postValue(ViewState.Loading)
    }

    private fun postWaiting() {
        viewStateLiveData.postValue(ViewState.Waiting())
    }

    /**
     * InboxServiceError is rebuilt from its cause; the four state and use-case errors are wrapped
     * with the current selection size, and anything else passes through. For example, with 3
     * selected, a ReadConversationError becomes SyncFailure(3, error).
     */
    private fun toViewModelError(error: ErrorResponse): ErrorResponse = when (error) {
        is InboxServiceError -> InboxServiceError(error.cause)
        is DeleteStateError.ReadConversationError -> InboxFailure.SyncFailure(
            getUnreadCount(),
            error
        )

        is DeleteStateError.UnreadConversationError -> InboxFailure.SaveFailure(
            getUnreadCount(),
            error
        )

        is ConversationUseCaseError.ThrowableError -> InboxFailure.LoadFailure(
            getUnreadCount(),
            error
        )

        is ConversationError.CauseError -> InboxFailure.RefreshFailure(
            getUnreadCount(),
            error
        )

        else -> error
    }
}
