package app.checklist.adapter

import android.os.Handler
import android.os.Looper
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * The checklist adapter's task actions: the pending action of the last tap or swipe, and whether a
 * new one may start.
 */
interface TaskAdapter {
    enum class ActionState { NONE, UNDO, CHECK_TAPPED, SWIPE_RIGHT, SWIPE_LEFT }

    var pendingAction: ActionState
    var isUndoable: Boolean
    var primaryPosition: Int
    var secondaryPosition: Int

    fun onCheckClicked(taskId: Int, isCompleted: Boolean)

    fun setActionState(state: ActionState) {
        pendingAction = state
    }

    /**
     * Whether the adapter takes a new tap or swipe again once the current action was handled.
     */
    fun notifyActionChanged(undoable: Boolean) {
        isUndoable = undoable
    }

    /**
     * After [delay] ms the adapter takes taps and swipes again and redraws its rows.
     */
    fun postDelayedUpdate(delay: Long, adapter: FlexibleAdapter<*>) {
        Handler(Looper.getMainLooper()).postDelayed({
            isUndoable = true
            adapter.isSwipeEnabled = true
            adapter.notifyDataSetChanged()
        }, delay)
    }
}
