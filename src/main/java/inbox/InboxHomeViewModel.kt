package inbox

import androidx.lifecycle.k1_2
import androidx.lifecycle.n0_2

import io.reactivex.rxjava3.disposables.Disposable

import app.conversations.ConversationStateUseCase
import app.conversations.ConversationUseCaseError
import conversations2.ConversationError
import deleteconversations.DeleteConversationsUseCase
import getinbox.GetInboxError.InboxServiceError
import getinbox.GetInboxUseCase
import app.inbox.state2.InboxFailure
import app.inbox.state2.InboxIntent
import readstate.ChangeConversationStateUseCase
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

class InboxHomeViewModel(
    private val getInboxUseCase: GetInboxUseCase,
    private val changeReadStateUC: ChangeConversationStateUseCase,
    private val changeArchiveStateUC: ConversationStateUseCase,
    private val deleteConversationsUC: DeleteConversationsUseCase,
    private val conversationInRealTime: ConversationFetcher,
    private val analyticsUtils: AnalyticsUtils
) :
    k1_2(), InboxHomeView, PaginationManager, RxSubscriber by RxSubscriberImpl() {
    override val initPage: Int = 1
    override var nextPage: Int = initPage
    override var hasMoreItems: Boolean = true

    private val viewStateLiveData: n0_2<ViewState> by lazy {
        n0_2<ViewState>()
    }
    private val counter: vp.a_2<Int> by lazy {
        vp.a_2.f0(0)
    }
    private val folderState: vp.a_2<FolderChangeEvent> by lazy {
        vp.a_2.e0<FolderChangeEvent>()
    }
    private val editingState: vp.a_2<Boolean> by lazy {
        vp.a_2.f0(false)
    }

    private var pageSubscription: Disposable? = null

    private var selectedCategory: InboxResponse.Category? = null

    private var inboxResponse: InboxResponse? = null
    private val selectedConversations: MutableList<InboxResponse.Conversation> = mutableListOf()

    override var searchText: String? = null

    override var isSearchActive: Boolean = false

    private fun observeRealTimeMessages() {
        val disposable = conversationInRealTime.fetch(ConversationResponse.Message::class)
            .subscribeOn(getIoScheduler()).map {
                when (it) {
                    is Failure -> ViewState.Error(toViewModelError(it.error))
                    is Success -> ViewState.Content(
                        InboxIntent.MessageSelected(
                            ConversationResponse.Message(
                                body = it.value.body,
                                bodyHtml = it.value.bodyHtml,
                                date = Date().time,
                                type = 1,
                                conversationId = it.value.conversationId,
                                name = it.value.name,
                                avatar = it.value.avatar,
                                url = it.value.url
                            )
                        )
                    )
                }
            }
            .observeOn(getMainScheduler()).subscribe {
                if (it is ViewState.Content<*>) viewStateLiveData.value = it
            }
        tp.a_2.a(disposable, getDisposables())
    }

    override fun getConversations(resetPagination: Boolean, search: String?) {
        if (resetPagination) this.resetPagination()
        if (hasMoreItems) {
            if (isFirstPage) postLoading()
            pageSubscription?.d()
            pageSubscription?.let { getDisposables().c(it) }
            val disposable =
                getInboxUseCase.getInbox(
                    page = nextPage,
                    search,
                    // A category id of 0 falls back to the selected folder
                    folder = selectedCategory?.id.takeIf { it != 0 } ?: folderState.g0()?.folder?.id,
                    resultType = InboxResponse::class,
                )
                    .l { exception -> Single.just(Failure(InboxServiceError(exception))) }
                    .subscribeOn(getIoScheduler())
                    .doOnSuccess {
                        when (it) {
                            is Success -> {
                                searchText = it.value.trackingInfo?.url
                                it.value.trackingInfo?.let { info ->
                                    analyticsUtils.trackInWebView(info.javascript)
                                }
                                inboxResponse = it.value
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
                    .observeOn(getMainScheduler())
                    .subscribe { state ->
                        viewStateLiveData.value = state
                        when (state) {
                            is ViewState.Content<*> -> (state.value as? InboxIntent.InboxLoaded)?.inbox?.let {
                                counter.c(it.conversationsCount)
                                increaseNextPage(it.conversations)
                            }

                            else -> Unit
                        }
                    }
            pageSubscription = tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun selectCategory(type: InboxResponse.Category) {
        if (selectedCategory == null) {
            onCategoryChanged(type)
        }
    }

    override fun setSearchTextFromText(text: String) {
        getConversations(search = text)
    }

    public override fun onCleared() {
        getDisposables().f()
        super.onCleared()
    }

    override fun refreshFirstPage() {
        getConversations()
    }

    override val results: n0_2<ViewState> get() = viewStateLiveData

    override val selectedCategoryValue: InboxResponse.Category? get() = selectedCategory

    override val counterValue: vp.a_2<Int> get() = counter

    override fun setSelectedCategory(tab: InboxResponse.Category) {
        if (selectedCategory == null || selectedCategory?.id != tab.id) {
            onCategoryChanged(tab)
            getConversations()
        }
    }

    override val folders: List<InboxResponse.Folder>
        get() = inboxResponse?.folders ?: mutableListOf()

    override val isLoadingMore: Boolean
        get() = inboxResponse?.hasFriends == true

    override val loadingState: vp.a_2<Boolean>
        get() = editingState

    override fun setLoadingState(isEditing: Boolean) {
        if (!isEditing) hideErrorState()
        if (folderState.g0()?.folder?.id != 8) loadingState.c(isEditing)
    }

    override val hasMoreConversations: Boolean
        get() = selectedConversations.takeIf { it.isEmpty() == false }?.any {
            it.isSelected
        } == true

    override fun hasOnlyUnreadSelected(): Boolean =
        selectedConversations.all { it.unreadMessagesCount > 0 }

    override fun showConversations(conversationList: List<InboxResponse.Conversation>) {
        conversationList.forEach { conversation ->
            selectedConversations.takeIf { it.contains(conversation) == false }
                ?.let {
                    conversation.isSelected = true
                    selectedConversations.add(conversation)
                }
        }
    }

    override fun showEmptyState() = onCategoryChanged(null)

    override val categories: List<InboxResponse.Category>
        get() = inboxResponse?.categories ?: emptyList()

    override val inboxItems: vp.a_2<FolderChangeEvent>
        get() = folderState

    override fun refreshInbox() {
        counter.g0()?.let { counter.c(it - 1) }
    }

    override fun showLoading() {
        counter.g0()?.let { counter.c(it + 1) }
    }

    override fun openFolder(folderId: Int, inboxString: String) {
        onCategoryChanged(
            when (folderId) {
                1, 8, 9, 10 -> null
                else -> InboxResponse.Category(folderId, "")
            }
        )
        inboxItems.c(
            FolderChangeEvent(
                folder = InboxResponse.Folder(
                    id = 1,
                    title = inboxString
                ),
                selectedFolderId = folderId
            )
        )
    }

    override fun selectConversation(conversation: InboxResponse.Conversation) {
        selectedConversations.contains(conversation).also {
            conversation.isSelected = !it
            when (it) {
                true -> selectedConversations.remove(conversation)
                else -> selectedConversations.add(conversation)
            }
        }
    }

    override fun clearSearch() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folder = it.folderId) }
            val disposable = deleteConversationsUC.changeStates(input)
                .onErrorReturn { exception -> Failure(ErrorResponse.Unexpected(exception)) }
                .subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(
                                InboxIntent.DeleteIntent(
                                    conversations = input.map { it.id }
                                )
                            )
                            setLoadingState(false)
                        }
                    }
                }
            tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun archiveSelected() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folder = it.folderId) }
            val disposable = changeArchiveStateUC.archiveConversations(input)
                .onErrorReturn { exception -> Failure(ErrorResponse.Unexpected(exception)) }
                .subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(InboxIntent.ArchiveIntent(input.map { it.id }))
                            setLoadingState(false)
                        }
                    }
                }
            tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun unarchiveSelected() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folder = it.folderId) }
            val disposable = changeArchiveStateUC.unarchiveConversations(input)
                .l { exception -> Single.just(Failure(ErrorResponse.Unexpected(exception))) }
                .subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
                .subscribe {
                    when (it) {
                        is Failure -> postError(toViewModelError(it.error))
                        is Success -> {
                            postContent(InboxIntent.UnarchiveIntent(input.map { it.id }))
                            setLoadingState(false)
                        }
                    }
                }
            tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun showErrorState() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map { ChangeConversationStateInput(id = it.id, folder = it.folderId) }
            val disposable = changeReadStateUC.markConversationsAsUnread(
                input,
                InboxStateResponse::class
            ).l { exception ->
                Single.just(Failure(ErrorResponse.Unexpected(exception)))
            }.subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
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
                            setLoadingState(false)
                        }
                    }
                }
            tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun hideErrorState() {
        selectedConversations.forEach { it.isSelected = false }
        selectedConversations.clear()
    }

    override fun getUnreadCount(): Int = selectedConversations.size

    override fun loadNextPage() {
        selectedConversations.takeIf { it.isNotEmpty() }?.let { list ->
            postWaiting()
            val input = list.map {
                ChangeConversationStateInput(
                    id = it.id,
                    folder = it.folderId
                )
            }
            val disposable = changeReadStateUC.markConversationsAsRead(
                input, InboxStateResponse::class
            ).onErrorReturn { exception ->
                Failure(ErrorResponse.Unexpected(exception))
            }.subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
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
                            setLoadingState(false)
                        }
                    }
                }
            tp.a_2.a(disposable, getDisposables())
        }
    }

    override fun onCategoryChanged(category: InboxResponse.Category?) {
        selectedCategory = category
    }

    private var firstPageLoaded = false

    private fun postError(error: ErrorResponse) {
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
