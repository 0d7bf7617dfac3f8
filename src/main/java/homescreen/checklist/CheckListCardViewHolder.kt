/*
 * Renders the home-screen checklist card. Setters write text, progress and visibility into the
 * view binding or store callbacks in the holder and its adapter. Click listeners registered once
 * in init read those stored callbacks at click time, so later setters take effect without
 * registering again. The adapter is created lazily and shares a SinglePermitSemaphore with the
 * holder. The RecyclerView's item animator calls the adapter's releaseUpdateLock whenever an item
 * animation finishes.
 */
package homescreen.checklist

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.binding.HomeScreenStateBinding
import app.gesture.StringResources
import app.homescreen.CardState
import app.util.input.SinglePermitSemaphore

import checklist.ChecklistItemEntity

import com.bravatec.android.lib.android.extensions.visibleOrGone

import app.checklist5.CheckListCardAdapter as CheckListAdapter

class CheckListCardViewHolder(
    private val viewBinding: HomeScreenStateBinding,
    val completeChecklistTrackingEvent: String,
    val checklistTrackingEvent: String,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Run by the footer click listener. It stays null, and clicks do nothing, until setCardAction
     * is called.
     */
    private var onCardAction: (() -> Unit)? = null
    /**
     * Read through isLoading and mirrored into the adapter's isUserLogged by setExpanded.
     */
    private var isExpanded = false
    private var hasTasks = false
    private var checklistState: CardState = CardState.Idle

    /**
     * Reads the binding's stored action, so the value given to setNewTaskAction is what the
     * checklist click listener runs.
     */
    val newTaskAction: (() -> Unit)?
        get() = viewBinding.checklist.action

    val placeholderAdapter: SinglePermitSemaphore by lazy { SinglePermitSemaphore() }

    /**
     * First accessed from init, while isExpanded is still false, so the adapter starts with
     * isUserLogged false.
     */
    val adapter: CheckListAdapter by lazy {
        CheckListAdapter(
            isUserLogged = isLoading(), updateSemaphore = placeholderAdapter,
        )
    }

    fun isLoading(): Boolean {
        return isExpanded
    }

    init {
        viewBinding.footerText.setOnClickListener { onCardAction?.invoke() }
        viewBinding.checklist.setOnClickListener { newTaskAction?.invoke() }
        setupRecycler(viewBinding.list, adapter)
    }

    fun setupRecycler(recycler: RecyclerView, adapter: CheckListAdapter) {
        recycler.adapter = adapter
        recycler.addItemDecoration(
            DividerItemDecoration(recycler.context, DividerItemDecoration.VERTICAL),
        )
        // Each finished item animation calls the adapter's releaseUpdateLock.
        recycler.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                adapter.releaseUpdateLock()
            }
        }
    }

    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Only replaces the adapter's data; callers run refreshAdapter afterwards to redraw.
     */
    fun setItems(items: List<ChecklistItemEntity>) {
        adapter.replaceItems(items)
    }

    fun setCardAction(value: (() -> Unit)?) {
        onCardAction = value
    }

    fun setTitle(value: String?) {
        viewBinding.footerText.text = value
    }

    /**
     * Updates the progress title and bar. For example, with completed 0 and total 5, the title is
     * the next-to-do label followed by the progress text, with the label in bold. With completed
     * 2, only the plain progress text is shown.
     */
    fun bindProgress(completed: Int, total: Int) {
        val context = itemView.context
        context?.let {
            val progressText = context.getString(StringResources.checklistProgress, completed, total)

            // With nothing completed yet, the progress is prefixed with a bold "next to do" label
            if (completed == 0) {
                val nextToDoText = context.getString(StringResources.nextToDo)
                val finalText = "$nextToDoText $progressText"

                val spannable = SpannableStringBuilder(finalText)

                // The label begins finalText, so start is 0 and end is the label's length.
                val start = finalText.indexOf(nextToDoText)
                val end = start + nextToDoText.length

                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )

                viewBinding.titleText.text = spannable
            } else {
                viewBinding.titleText.text = progressText
            }
        }

        // The bar is updated even when no context is available. For example, completed 3 of total
        // 10 sets the maximum to 10 and the progress to 3.
        setProgressMax(total)
        setProgressValue(completed)
    }

    /**
     * The subtitle and list are visible exactly when the add-task checklist view is gone.
     */
    fun setTasksVisible(value: Boolean) {
        hasTasks = value
        viewBinding.subtitleText.visibleOrGone(hasTasks)
        viewBinding.list.visibleOrGone(hasTasks)
        viewBinding.checklist.visibleOrGone(!hasTasks)
    }

    fun setProgressMax(value: Int) {
        viewBinding.progressBar.max = value
    }

    fun setNewTaskAction(value: (() -> Unit)?) {
        viewBinding.checklist.action = value
    }

    fun setCompleteAction(value: (() -> Unit)?) {
        viewBinding.errorCard.action = value
    }

    fun setOnItemChecked(value: ((ChecklistItemEntity) -> Unit)?) {
        adapter.onItemClick = value
    }

    fun setOnItemSelected(value: ((String) -> Unit)?) {
        adapter.onMessage = value
    }

    fun setProgressValue(value: Int) {
        viewBinding.progressBar.progress = value
    }

    /**
     * Stores the state and forwards it to the secondary animator view.
     */
    fun setChecklistState(value: CardState) {
        checklistState = value
        viewBinding.animatorSecondary.state = value
    }

    /**
     * Stores the flag, passes it to the adapter, and rebinds every row so the rows already shown
     * reflect the new value.
     */
    fun setExpanded(value: Boolean) {
        isExpanded = value
        adapter.isUserLogged = value
        adapter.notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; removeTaskAndRefresh refreshes the list and updates visibility
     * afterwards.
     */
    fun removeItem(itemId: Int) {
        adapter.removeItem(itemId)
    }
}
