/*
 * Binds a TaskItem into a checklist row and handles its check taps, row taps and swipe release. At
 * construction the holder picks one of two child containers by ChecklistAdapter.hasHostFlag() and
 * looks up its views there, and bind branches on the same flag to fill them. bind also records
 * whether the row may swipe right, which getSwipeFlags reads later. A check tap runs a strike and
 * check animation; when it ends, a CompletionToggleAction reports the task to the
 * ChecklistAdapter. onItemReleased asks that adapter for a delayed update.
 */
package app.checklist.banners

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import app.checklist.adapter.ChecklistAdapter
import app.checklist.adapter.SwipeItemTouchHelperCallback.SwipeViewHolder
import app.checklist.adapter.TaskAdapter
import app.checklist.res.ChecklistColors
import app.checklist.res.Id
import app.checklist.res.StringRes
import com.bravatec.android.lib.android.extensions.animateStrike
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.strikeText
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import eu.davidea.flexibleadapter.FlexibleAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import eu.davidea.viewholders.FlexibleViewHolder
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.ui.views.check.CheckView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseTaskViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter), SwipeViewHolder {

    /**
     * Written at the end of each bind and read by getSwipeFlags; it starts true, so a holder that
     * was never bound allows both directions.
     */
    private var swipeable = true

    private var primaryContainer: View? = view.findViewById(Id.primaryContainer)
    private var secondaryContainer: View? = view.findViewById(Id.secondaryContainer)

    /**
     * Each of these is null when the chosen container or the id is missing, so every use goes
     * through a safe call.
     */
    private var checkView: CheckView?
    private var titleView: TextView?
    private var essentialView: TextView?
    private var categoryTextView: TextView?
    private var dateView: TextView?
    private var categoryView: TextView?
    private var postponedView: TextView?

    init {
        // Only the container that matches the flag is searched, so both containers can reuse the
        // same child ids; the other container is hidden at the end of init.
        val container: View? = when (ChecklistAdapter.hasHostFlag()) {
            true -> primaryContainer
            false -> secondaryContainer
        }

        checkView = container?.findViewById(Id.check)
        titleView = container?.findViewById(Id.title)
        essentialView = container?.findViewById(Id.essential)
        categoryTextView = container?.findViewById(Id.categoryText)
        dateView = container?.findViewById(Id.date)
        categoryView = container?.findViewById(Id.category)
        postponedView = container?.findViewById(Id.postponed)

        primaryContainer?.visibleOrGone(ChecklistAdapter.hasHostFlag())
        secondaryContainer?.visibleOrGone(ChecklistAdapter.hasHostFlag().not())
    }

    private fun clearHighlightAfterDelay(holder: BaseTaskViewHolder, view: View) {
        holder.resetBackground(view)
    }

    open fun bind(item: TaskItem?, hasDateRange: Boolean) {
        checkView?.setChecked(item?.isCompleted ?: false, false)
        titleView?.text = item?.title

        // Strike-through is a span on the title text, so setting the text above removes it on
        // rebind; it is added again only for completed items.
        if (item?.isCompleted == true) {
            titleView?.strikeText()
        }

        // Host rows fill only the category text; other rows also set the date, category view and
        // essential marker.
        if (ChecklistAdapter.hasHostFlag()) {
            categoryTextView?.text = item?.category?.let{ it.text }
            item?.let { applyHighlight(primaryContainer, it) }
        } else {
            // The inner when yields null unless the item is overdue, so a null item or a false
            // flag both fall back to the default color.
            dateView?.textColor(
                    when (item?.isOverdue) {
                        true -> ChecklistColors.overdue
                        else -> null
                    } ?: ChecklistColors.default)
            dateView?.setVisibility(
                    when (item?.date ?: 0 > 0 && true != hasDateRange) {
                        true -> {
                            dateView?.text = item?.let { formatDate(it.date) }
                            View.VISIBLE
                        }
                        else -> View.GONE
                    })
            categoryView?.also {
                val category = item?.let { it.category }?.text

                it.text = category

                // A null item, a null category or empty text all give false, so the view is gone
                // rather than showing a blank label.
                val isVisible = category?.isEmpty()?.not() ?: false
                it.visibleOrGone(isVisible)
            }
            essentialView?.visibleOrInvisible(item?.isEssential ?: false)

            item?.let { applyHighlight(secondaryContainer, it) }
        }

        postponedView?.visibleOrGone(item?.isPostponed ?: false)

        // Listeners are set again on every bind so that their lambdas capture the item now shown,
        // not one from an earlier binding.
        setClickListeners(item)

        // A completed or null item may only swipe left.
        swipeable = item != null && !item.isCompleted
    }

    /**
     * The model's highlight flag is cleared as soon as the color is applied, so a later rebind of
     * the same item resets the background instead of highlighting again. The timer's reset targets
     * the container captured here.
     */
    private fun applyHighlight(view: View?, item: TaskItem) {
        view?.also {
            if (item.highlight) {
                highlightBackground(it)
                // clear the highlight again after one second
                Completable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { clearHighlightAfterDelay(this, it) }
                item.highlight = false
            } else {
                resetBackground(it)
            }
        }
    }

    private fun highlightBackground(view: View) {
        view.setBackgroundColor(view.context.color(ChecklistColors.highlight))
    }

    private fun resetBackground(view: View) {
        view.setBackgroundColor(view.context.color(ChecklistColors.background))
    }

    private fun setClickListeners(item: TaskItem?) {
        itemView.setOnClickListener { onTaskClicked(item, this, it) }
        checkView?.setOnClickListener { onCheckClicked(this, item, it) }
    }

    private fun animateComplete(onAnimationEnd: () -> Unit) {
        titleView?.animateStrike(true)
        checkView?.setChecked(true, onAnimationEnd = onAnimationEnd)
    }

    internal fun animateIncomplete(onAnimationEnd: () -> Unit) {
        titleView?.animateStrike(false)
        checkView?.setChecked(false, onAnimationEnd = onAnimationEnd)
    }

    /**
     * Timestamps are in seconds: 86,400 becomes 86,400,000 ms. The pattern gives the full month
     * name and a two-digit day, in a locale built from the language and country string resources.
     */
    private fun formatDate(timestamp: Long): String? {
        if (timestamp <= 0) return null

        val context = itemView.context ?: return null
        val pattern = "MMMM dd"

        val time = timestamp * 1000L

        return SimpleDateFormat(pattern, Locale(context.getString(StringRes.language), context.getString(StringRes.country)))
                .format(Date(time))
    }


    override fun getFrontView(): View {
        return itemView.findViewById(Id.front)
    }

    override fun getRearRightView(): View {
        return itemView.findViewById(Id.rearRight)
    }

    override fun getRearLeftView(): View {
        return itemView.findViewById(Id.rearLeft)
    }

    override fun getLeftActionView(): View {
        return itemView.findViewById(Id.leftAction)
    }

    override fun getRightActionView(): View {
        return itemView.findViewById(Id.rightAction)
    }

    /**
     * Left stays available even for completed or unbound items; right is allowed only while
     * swipeable is true.
     */
    override fun getSwipeFlags(): Int {
        return if (swipeable) {
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.LEFT
        }
    }

    override fun onItemReleased(position: Int) {

        super.onItemReleased(position)

        val adapter = mAdapter as? ChecklistAdapter

        adapter?.pendingAction?.let {

            // NONE posts the update at once, and the tap, swipe and undo states wait 400 ms.
            // Nothing is posted when the adapter is not a ChecklistAdapter or has no pending
            // action.
            val interval: Long = when (it) {

                TaskAdapter.ActionState.NONE -> {
                    0
                }

                TaskAdapter.ActionState.CHECK_TAPPED,
                TaskAdapter.ActionState.SWIPE_RIGHT,
                TaskAdapter.ActionState.SWIPE_LEFT -> {
                    400
                }

                TaskAdapter.ActionState.UNDO -> {
                    400
                }
            }

            adapter.postDelayedUpdate(interval, adapter)
        }
    }

    //<editor-fold desc="Click Handlers">

    private fun onCheckClicked(holder: BaseTaskViewHolder?, item: TaskItem?, view: View) {
        // Proceeds only while the adapter reports isUndoable. The flag is cleared right away, so a
        // second tap during the animation finds it false and does nothing.
        val adapter = (holder?.mAdapter as? ChecklistAdapter)?.takeIf { it.isUndoable }

        if (adapter != null && item != null) {
            with(adapter) {
                isUndoable = false
                setSwipeEnabled(false)

                val completeAction = CompletionToggleAction(adapter, item)

                when (item.isCompleted) {
                    true -> {
                        holder?.animateIncomplete(completeAction)
                        holder?.titleView?.text = item.title
                    }
                    false -> holder?.animateComplete(completeAction)
                }
            }
        }
    }

    /**
     * Implements the function type so it can be passed to the check view as onAnimationEnd.
     * isCompleted is read at invoke time, so the adapter gets the item's state from before the tap
     * unless the model changes during the animation.
     */
    class CompletionToggleAction(val adapter: ChecklistAdapter, val checkModel: TaskItem) : () -> Unit {
        override fun invoke(){
            adapter.onCheckClicked(checkModel.taskId, checkModel.isCompleted)
        }
    }

    private fun onTaskClicked(item: TaskItem?, holder: BaseTaskViewHolder?, view: View) {
        item?.let {
            (holder?.mAdapter as? ChecklistAdapter)?.onTaskClicked(it.taskId)
        }
    }
    //</editor-fold>
}
