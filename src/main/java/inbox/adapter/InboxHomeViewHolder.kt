package inbox.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attributes2.AccessibilityStrings
import app.ui.binding.InboxHeaderBinding
import com.bravatec.android.lib.accessibility.extensions.disableForAccessibility
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarChipView
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import inbox.InboxHomeState
import net.wellavik.planner.features.inbox.presentation.views.InboxMessageHeaderView

class InboxHomeViewHolder(
    private val inboxHomeHeader: InboxHomeState,
    private val onNewMessageClick: () -> Unit,
    private val viewBinding: InboxHeaderBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        val filterBar = viewBinding.filterBar
        prepareUI(filterBar)

        val header = viewBinding.header
        // These observers are registered once, in init, and stay attached for the lifetime of this
        // holder.
        inboxHomeHeader.unreadCount.subscribe {
            header.numMessages = it
        }
        bindActionHeader()

        header.onNewMessageClick = onNewMessageClick

        inboxHomeHeader.inboxItems.subscribe { folderChangeEvent ->
            if (folderChangeEvent.handleEvent) {
                // Category chips only apply to folder id 1; for any other folder the bar is
                // hidden.
                val isInboxSelected = folderChangeEvent.folder.id == 1
                filterBar.visibleOrGone(isInboxSelected && inboxHomeHeader.categories.isNotEmpty())
                if (isInboxSelected) {
                    val children = inboxHomeHeader.categories.indices
                    for (index in children) {
                        // Only chips that are currently laid out are found, so off-screen
                        // positions are skipped and keep their previous checked state.
                        val childAt =
                            filterBar.layoutManager?.findViewByPosition(index) as? GPFilterBarChipView
                        childAt?.checked = false
                    }
                    // Falls back to the first position when the event's category is not in the list
                    val selectedIndex = inboxHomeHeader.categories
                        .indexOfFirst { it.id == folderChangeEvent.categoryId }
                        .takeIf { it >= 0 } ?: 0
                    val selectedChip =
                        filterBar.layoutManager?.findViewByPosition(selectedIndex) as? GPFilterBarChipView
                    // When the target chip is not laid out yet, neither checking nor scrolling
                    // happens for this event.
                    if (selectedChip != null) {
                        selectedChip.checked = true
                        filterBar.scrollToPosition(selectedIndex)
                    }
                }
            }
        }

        inboxHomeHeader.loadingState.subscribe { isLoading ->
            /**
             * New message button
             */
            if (header.actionState != InboxMessageHeaderView.ActionState.HIDDEN) {
                header.actionState =
                    if (isLoading) InboxMessageHeaderView.ActionState.DISABLED else InboxMessageHeaderView.ActionState.ENABLED
            }
            /**
             * Category chips
             */
            filterBar.isEnabled = !isLoading
            val categories = inboxHomeHeader.categories
            if (categories.isNotEmpty()) {
                val children = categories.indices
                for (index in children) {
                    // getChildAt uses the index of attached child views, which matches the
                    // category index only while every chip is attached.
                    val childAt: View? = filterBar.getChildAt(index)
                    childAt?.isEnabled = !isLoading
                }
            }
        }
    }

    fun prepareUI(filterBar: GPFilterBarView) {
        val currentFolder = inboxHomeHeader.inboxItems.value?.folder

        val areTabsVisible = currentFolder?.id == 1 &&
            inboxHomeHeader.categories.isNotEmpty()
        filterBar.visibleOrGone(areTabsVisible)

        // Marks as checked the chip whose id equals the selected category's id; with no selected
        // category, nothing is checked.
        filterBar.replace(
            inboxHomeHeader.categories.map {
                GPFilterBarItem(
                    it.id,
                    it.title,
                    it.id == inboxHomeHeader.selectedCategory?.id
                )
            }
        )

        filterBar.onItemSelected = { item ->
            val categorySelected = inboxHomeHeader.categories.firstOrNull { it.id == item.id }
            categorySelected?.let {
                filterBar.scrollToPosition(inboxHomeHeader.categories.indexOf(it))
                // Ids with no matching category are ignored, so the selection never points outside
                // the category list.
                inboxHomeHeader.setSelectedCategory(categorySelected)
            }
        }

        filterBar.itemAccessibilityPrefix = filterBar.resources.getString(AccessibilityStrings.filterItemPrefix)

        // Posted so the scroll runs after the replaced items have been laid out.
        filterBar.post {
            scrollToSelectedCategory(filterBar)
        }
    }

    private fun scrollToSelectedCategory(filterBar: GPFilterBarView) {
        val index = inboxHomeHeader.categories.indexOfFirst { it.id == inboxHomeHeader.selectedCategory?.id }

        if(index >= 0){
            filterBar.scrollToPosition(index)
        }
    }

    fun bindActionHeader() {
        val header = viewBinding.header

        val actionState = when {
            // When isLoadingMore is false, the button is hidden whatever the folder or category.
            !inboxHomeHeader.isLoadingMore -> InboxMessageHeaderView.ActionState.HIDDEN
            inboxHomeHeader.inboxItems.value?.folder?.id != 1 -> InboxMessageHeaderView.ActionState.HIDDEN
            // Only category ids 0 and 3 show the button, and only in folder 1; it is disabled
            // while loading is true.
            inboxHomeHeader.selectedCategory?.id == 0 -> if (inboxHomeHeader.loadingState.value == true) {
                InboxMessageHeaderView.ActionState.DISABLED
            } else {
                InboxMessageHeaderView.ActionState.ENABLED
            }
            inboxHomeHeader.selectedCategory?.id == 3 -> if (inboxHomeHeader.loadingState.value == true) {
                InboxMessageHeaderView.ActionState.DISABLED
            } else {
                InboxMessageHeaderView.ActionState.ENABLED
            }
            else -> InboxMessageHeaderView.ActionState.HIDDEN
        }

        header.actionState = actionState

        // While loading, the whole header is disabled for accessibility; a null state leaves it
        // enabled.
        viewBinding.root.disableForAccessibility(inboxHomeHeader.loadingState.value == true)
    }
}
