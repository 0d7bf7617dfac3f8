/*
 * Extends FlexibleAdapter's touch callback so that each row can set its own swipe directions and
 * reveal an action view while it is dragged. getMovementFlags copies the flags from rows that
 * implement SwipeViewHolder before the base class builds the movement flags. onChildDraw then
 * moves the left or right action view by an amount that getSwipeTranslation works out from the
 * drag distance.
 */
package app.checklist.adapter

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.helpers.ItemTouchHelperCallback
import kotlin.math.abs

class SwipeItemTouchHelperCallback(adapterCallback: ItemTouchHelperCallback.AdapterCallback) : ItemTouchHelperCallback(adapterCallback) {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        (viewHolder as? SwipeViewHolder)?.let {
            // Rows that do not implement SwipeViewHolder keep whatever flags were last stored in
            // this shared field.
            mSwipeFlags = it.getSwipeFlags()
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // A vertical offset takes precedence, and otherwise the horizontal one is used.
        val actionOffset = when {
            dY != 0f -> dY
            else -> dX
        }
        val actionSwipeView: View? = when {
            // A positive offset reveals the left action view and a negative one the right; a zero
            // offset reveals neither.
            actionOffset > 0 -> (viewHolder as? SwipeViewHolder)?.getLeftActionView()
            actionOffset < 0 -> (viewHolder as? SwipeViewHolder)?.getRightActionView()
            else -> null
        }
        when {
            dY == 0f -> {
                val swipeDirection: Int = when {
                    actionOffset > 0 -> ItemTouchHelper.LEFT
                    else -> ItemTouchHelper.RIGHT
                }
                // A positive offset maps to LEFT, which yields a positive translation, so the view
                // moves in the direction of the drag.
                actionSwipeView?.translationX =
                    getSwipeTranslation(abs(actionOffset), actionSwipeView.width, swipeDirection)
            }
            else -> {
                val swipeDirection: Int = when {
                    actionOffset > 0 -> ItemTouchHelper.UP
                    else -> ItemTouchHelper.DOWN
                }
                // UP and DOWN fall into the else branch of getSwipeTranslation, so translationY is
                // set to 0.
                actionSwipeView?.translationY =
                    getSwipeTranslation(abs(actionOffset), actionSwipeView.height, swipeDirection)
            }
        }
    }

    /**
     * The view stays put until the drag passes its size, then moves by half the excess. Example:
     * with size 100, a drag of 160 gives 30 for LEFT and -30 for RIGHT, while a drag of 80 returns
     * 0 early.
     */
    fun getSwipeTranslation(dragAmount: Float, viewSize: Int, direction: Int): Float {
        return when (direction) {
            ItemTouchHelper.RIGHT -> -(when {
                dragAmount < viewSize -> return 0f
                else -> dragAmount
            }.minus(viewSize))
            ItemTouchHelper.LEFT -> +(when {
                dragAmount < viewSize -> return 0f
                else -> dragAmount
            }.minus(viewSize))
            else -> 0f
        }.div(2)
    }

    /**
     * Implemented by rows that supply their own swipe flags and the two views revealed behind
     * them.
     */
    interface SwipeViewHolder : ItemTouchHelperCallback.ViewHolderCallback {
        fun getSwipeFlags(): Int
        fun getLeftActionView(): View
        fun getRightActionView(): View
    }
}
