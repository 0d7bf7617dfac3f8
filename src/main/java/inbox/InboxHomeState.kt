/*
 * Declares shared inbox home state: the selected category, the category list and the loading
 * flags. Items, unread count and loading are BehaviorSubjects, which replay their latest value to
 * new subscribers.
 */
package inbox

import io.reactivex.rxjava3.subjects.BehaviorSubject
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.FolderChangeEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse.Category

interface InboxHomeState {
    val selectedCategory: Category?
    val categories: List<Category>
    val hasSelectedCategory: Boolean
    val inboxItems: BehaviorSubject<FolderChangeEvent>
    val unreadCount: BehaviorSubject<Int>
    val loadingState: BehaviorSubject<Boolean>
    val isLoadingMore: Boolean
    fun setSelectedCategory(tab: Category)
    fun setLoadingMore(isLoading: Boolean)
}
