/*
 * Describes the inbox home screen. It adds folder, pagination, editing and search state to the
 * inbox state. Its commands toggle the loading, error and empty views, and load, page, refresh and
 * open conversations and folders.
 */
package inbox

import androidx.lifecycle.LiveData
import app.rx.RxSubscriber
import app.search.TaskSearchContract
import app.callbacks2.BaseView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.FolderChangeEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse.Category
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse.Conversation
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse.Folder

interface InboxHomeView : InboxHomeState, TaskSearchContract, RxSubscriber, BaseView {
    /**
     * Redeclared from InboxHomeState with unchanged types.
     */
    override val inboxItems: BehaviorSubject<FolderChangeEvent>
    override val selectedCategory: Category?
    override val unreadCount: BehaviorSubject<Int>
    val hasMoreConversations: Boolean
    val folders: List<Folder>
    val folderId: Int
    val isEditing: Boolean
    val searchText: String?
    fun showLoading()
    fun hideLoading()
    fun showErrorState()
    fun hideErrorState()
    fun showEmptyState()
    fun hideEmptyState()
    fun clearSearch()
    fun selectCategory(type: Category)
    fun setEditing(isEditing: Boolean)
    /**
     * Takes a nullable category, unlike selectCategory and setSelectedCategory.
     */
    fun onCategoryChanged(tab: Category?)
    fun showConversations(conversationList: List<Conversation>)
    /**
     * With no arguments, a call resets pagination and passes no search text.
     */
    fun getConversations(resetPagination: Boolean = true, search: String? = null)
    fun refreshInbox()
    fun openFolder(folderId: Int, inboxString: String)
    fun loadNextPage()
    fun openConversation(conversation: Conversation)
}
