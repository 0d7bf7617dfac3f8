/*
 * Drives a FlexibleAdapter-based checklist, turning row taps, checkbox taps and left or right
 * swipes into the callbacks passed to the constructor. Each user action first records a pending
 * action state. Swipes also clear isUndoable and pause swiping until the touch returns to idle.
 * After each data update, onPostUpdate reads that state: while undoable it scrolls to the
 * requested or highlighted row and resets the state, otherwise it calls postDelayedUpdate with a
 * delay chosen by the pending action. A host object kept in the companion is shared by all
 * instances and read through hasHostFlag.
 */
package app.checklist.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.host.ChecklistHost
import checklist.group.ExpandableGroupView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ChecklistAdapter(
    items: List<IFlexible<*>>? = null,
    private val onTaskClickedAction: (taskId: Int) -> Unit,
    private val onCheckClickedAction: (taskId: Int, isChecked: Boolean) -> Unit,
    private val onTaskSwipedRightAction: (taskId: Int, position: Int) -> Unit,
    private val onTaskSwipedLeftAction: (taskId: Int, position: Int) -> Unit,
    private val requestOpenUrlAction: (url: String) -> Unit,
    private val pullToRefreshLayout: SwipeRefreshLayout? = null
) : FlexibleAdapter<IFlexible<*>>(items), TaskAdapter {

    /**
     * The last user action, set by the click and swipe handlers and read in onPostUpdate to choose
     * the delay; it is reset to NONE only on the undoable path.
     */
    override var pendingAction = TaskAdapter.ActionState.NONE
    override var isUndoable = true

    /**
     * -1 means no row was requested, and any value outside 0 until the current item count is
     * skipped when choosing where to scroll.
     */
    override var primaryPosition = -1
    override var secondaryPosition = -1

    override fun onPostUpdate() {
        super.onPostUpdate()

        if (isUndoable) {
            // The primary position wins when in range, then the secondary, else the top row.
            // Example: primary 10 with 20 items scrolls to 14 after the offset below, while
            // primary 18 stays at 18 because 22 is out of range.
            val scrollToPosition: Int = when {
                (primaryPosition > -1 && primaryPosition < currentItems.size) -> primaryPosition
                (secondaryPosition > -1 && secondaryPosition < currentItems.size) -> secondaryPosition
                else -> 0
            }.let {
                if (it == primaryPosition || it == secondaryPosition) {
                    val scrollOffset = 4
                    if (it + scrollOffset < currentItems.size) it + scrollOffset else it
                } else it
            }
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPosition(scrollToPosition)
            // Both positions and the state are cleared, so the next update does not scroll again
            // for the same request.
            primaryPosition = -1
            secondaryPosition = -1
            pendingAction = TaskAdapter.ActionState.NONE
        } else postDelayedUpdate(when (pendingAction) {
            TaskAdapter.ActionState.NONE -> 0L // No pending action
            TaskAdapter.ActionState.UNDO -> 400L
            TaskAdapter.ActionState.CHECK_TAPPED -> 400L
            TaskAdapter.ActionState.SWIPE_RIGHT,
            TaskAdapter.ActionState.SWIPE_LEFT -> 400L
        }, this)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        configureAdapter()

        // Tapping a row whose holder is an expandable group animates its indicator, and other
        // holders are left alone.
        addListener(OnItemClickListener { _, position ->
            (recyclerView.findViewHolderForAdapterPosition(position) as? ExpandableGroupView)?.animateIndicator()
            false
        })

        addListener(object : OnItemSwipeListener {

            override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Swiping is turned back on when the touch state returns to idle, so a new
                // gesture can start.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) isSwipeEnabled = true
                // Pull-to-refresh stays off for as long as the touch state is a swipe and comes
                // back on for every other state.
                pullToRefreshLayout?.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
            }

            override fun onItemSwipe(position: Int, direction: Int) {
                // The item id is narrowed from Long to Int, so ids outside the Int range wrap.
                // Directions other than left and right are ignored.
                when (direction) {
                    ItemTouchHelper.LEFT -> onTaskSwipedLeft(
                        getItemId(position).toInt(),
                        position
                    )
                    ItemTouchHelper.RIGHT -> onTaskSwipedRight(
                        getItemId(position).toInt(),
                        position
                    )
                }
            }
        })
    }

    /**
     * Installs the swipe callback so per-row swipe flags apply, turns on sticky headers, auto
     * scroll on expand and swiping, turns off permanent delete and dragging, and expands items at
     * start-up.
     */
    private fun configureAdapter() {
        itemTouchHelperCallback = SwipeItemTouchHelperCallback(this)
        isAutoCollapseOnExpand = false
        isLongPressDragEnabled = false
        isHandleDragEnabled = false
        setStickyHeaders(if (hasHostFlag()) true else true)
        isAutoScrollOnExpand = if (hasHostFlag()) true else true
        isSwipeEnabled = if (hasHostFlag()) true else true
        isPermanentDelete = if (hasHostFlag()) false else false
        when {
            hasHostFlag() -> expandItemsAtStartUp()
            else -> expandItemsAtStartUp()
        }
    }

    /**
     * The callback receives the requested new state, which is the inverse of the current
     * isCompleted value.
     */
    override fun onCheckClicked(taskId: Int, isCompleted: Boolean) {
        pendingAction = TaskAdapter.ActionState.CHECK_TAPPED
        onCheckClickedAction(taskId, !isCompleted)
    }

    fun onTaskClicked(taskId: Int) {
        onTaskClickedAction(taskId)
    }

    /**
     * Clearing isUndoable makes the next onPostUpdate schedule a delayed update instead of
     * scrolling. Swiping stays off until onActionStateChanged sees the idle state.
     */
    internal fun onTaskSwipedLeft(taskId: Int, position: Int) {
        pendingAction = TaskAdapter.ActionState.SWIPE_LEFT
        isUndoable = false
        isSwipeEnabled = false
        onTaskSwipedLeftAction(taskId, position)
    }

    internal fun onTaskSwipedRight(taskId: Int, position: Int) {
        pendingAction = TaskAdapter.ActionState.SWIPE_RIGHT
        isUndoable = false
        isSwipeEnabled = false
        onTaskSwipedRightAction(taskId, position)
    }

    fun onOpenUrl(url: String) {
        requestOpenUrlAction(url)
    }

    // Post update to items

    override fun postDelayedUpdate(delay: Long, adapter: FlexibleAdapter<*>) {
        // Calls the TaskAdapter interface implementation explicitly, and onPostUpdate reaches it
        // with this adapter.
        super<TaskAdapter>.postDelayedUpdate(delay, adapter)
    }

    fun updateItems(list: List<IFlexible<*>>, animate: Boolean) {
        updateDataSet(list, animate)
    }

    // The row to scroll to, or to highlight, once the next update is posted (see onPostUpdate).
    fun scrollToItem(position: Int) {
        primaryPosition = position
    }

    /**
     * This is the fallback target, used by onPostUpdate only when the primary position is unset or
     * out of range.
     */
    fun highlightItem(position: Int) {
        secondaryPosition = position
    }

    companion object {

        /**
         * Because it is held in the companion, one host is shared by every adapter instance until
         * it is replaced or set to null.
         */
        private var host: ChecklistHost? = null

        fun getHost() = host

        fun setHost(host: ChecklistHost?) {
            this.host = host
        }

        fun hasHostFlag(): Boolean {
            // Returns false when no host is set.
            return getHost()?.hasFlag() ?: false
        }

        fun isReadyForSwipe(): Boolean {
            return if (hasHostFlag()) true else true
        }

        fun isEnabled(): Boolean = true

        fun isStickyHeader(): Boolean = true

        fun isTaskGroupToggleAnimated(): Boolean = true
    }
}
