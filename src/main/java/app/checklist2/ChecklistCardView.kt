/*
 * Shows a checklist in a skeleton card with a progress label and bar, an action button, and either
 * a header link for an empty checklist or a footer list of its items. Construction sets the
 * caption and attaches the lazily built adapter before any bind, and that adapter shares the
 * card's login state and semaphore. Task callbacks are stored on the adapter, so they may be set
 * before or after binding.
 */
package app.checklist2

import ui.adapter.ItemAdapter
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import app.ui.binding3.ActionLayoutBinding
import app.ui.skeleton.SkeletonViewHolder
import app.util.input.SinglePermitSemaphore
import checklist.ChecklistEntity
import checklist.ChecklistItemEntity
import com.bravatec.android.lib.accessibility.extensions.focusForAccessibility
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

internal class ChecklistCardView(
    private val viewBinding: ActionLayoutBinding,
    val isUserLogged: LiveData<Boolean>
) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.container,
    viewBinding.root.resources.getDimensionPixelOffset(R.dimen.checklist_card_offset)
) {

    /**
     * Receives the checklist's actionUrl when the action button is tapped, and while it is null,
     * taps do nothing.
     */
    var onTaskClick: ((url: String) -> Unit)? = null

    val summaryState by lazy { SinglePermitSemaphore() }

    val adapter: ItemAdapter by lazy {
        ItemAdapter(isUserLogged, summaryState)
    }

    init {
        setCaption(viewBinding.root.context.getString(R.string.checklist_card_title))
        setupRecycler()
    }

    fun bindChecklist(
        checklist: ChecklistEntity,
        onAddNewTask: (() -> Unit)? = null
    ) {
        updateProgress(checklist.numCompletedTasks, checklist.numTotalTasks)
        viewBinding.footer.root.visibleOrGone(checklist.items.isNotEmpty())
        viewBinding.header.root.visibleOrGone(checklist.items.isEmpty())
        viewBinding.header.link.text = checklist.buttonText
        // 0 is View.VISIBLE, so with an empty checklist the header shows and accessibility focus
        // moves to the progress label.
        if (viewBinding.header.root.visibility == 0) viewBinding.price.label.focusForAccessibility()
        viewBinding.button.text = checklist.actionText
        viewBinding.button.setSafeOnClickListener { onTaskClick?.invoke(checklist.actionUrl) }

        // With no callback, the link keeps any listener that an earlier bind set.
        onAddNewTask?.let { action -> viewBinding.header.link.setSafeOnClickListener { action() } }

        adapter.setItems(checklist.items)
    }

    fun setOnCloseClick(value: () -> Unit) {
        viewBinding.closeButton.setSafeOnClickListener { value() }
    }

    fun setOnTaskChecked(value: ((task: ChecklistItemEntity) -> Unit)?) {
        adapter.onItemClick = value
    }

    fun setOnTaskEdited(value: ((name: String) -> Unit)?) {
        adapter.onError = value
    }

    /**
     * 0 of 5 gives the prefix, a space and the formatted text, while 2 of 5 gives the formatted
     * text alone. The bar takes total as max and completed as progress.
     */
    fun updateProgress(completed: Int, total: Int) {
        val progressText = viewBinding.root.resources.getString(R.string.checklist_progress_format, completed, total)
        viewBinding.price.label.text = if (completed == 0) {
            "${viewBinding.root.resources.getString(R.string.checklist_progress_prefix)} $progressText"
        } else {
            progressText
        }
        viewBinding.price.progressBar.apply {
            max = total
            progress = completed
        }
    }

    fun setupRecycler() {
        viewBinding.footer.list.adapter = adapter
        // Notifies the adapter once a row animation has finished
        viewBinding.footer.list.itemAnimator =
            object : DefaultItemAnimator() {
                override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                    adapter.releaseUpdate()
                }
            }
    }
}
