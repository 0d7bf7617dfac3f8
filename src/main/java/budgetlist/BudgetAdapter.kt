/*
 * Drives an expandable budget list with sticky headers on FlexibleAdapter, where headers hold
 * sectionable budget sub items. The click callback can be set at construction or replaced later,
 * and notifyBudgetClicked forwards an id to it. Settings and listeners are applied only once the
 * adapter is attached to a RecyclerView.
 */
package budgetlist

import androidx.recyclerview.widget.RecyclerView
import expensecategory.CategoryViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import app.expense.list.CategoryItem
import checklist4.ExpenseBudgetViewHolder
import budgetlist.BudgetAdapter.BudgetHeader

class BudgetAdapter(
    items: List<BudgetHeader>? = null,
    onBudgetClickedAction: ((budgetId: Int) -> Unit)? = null
) : FlexibleAdapter<BudgetHeader>(items) {

    private var onBudgetClicked: ((budgetId: Int) -> Unit)? = onBudgetClickedAction

    //region Public API
    fun notifyBudgetClicked(budgetId: Int) {
        // Does nothing while no callback is set.
        onBudgetClicked?.invoke(budgetId)
    }
    fun setOnBudgetClicked(action: ((budgetId: Int) -> Unit)?) {
        onBudgetClicked = action
    }

    fun updateItems(list: List<CategoryItem>) {
        // The true argument asks FlexibleAdapter to animate the change, and the update listener
        // added on attach then resets expansion.
        updateDataSet(list, true)
    }
    //endregion

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        configure()
        // Unbinds the tapped holder only when it is a CategoryViewHolder, and returns false for
        // every click.
        addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            (recyclerView.findViewHolderForAdapterPosition(position) as? CategoryViewHolder)?.run { unbind() }
            false
        })
        // Keep only the first section expanded after each update
        addListener(FlexibleAdapter.OnUpdateListener {
            collapseAll()
            expand(0)
        })
    }

    /**
     * Runs on each attach, so reattaching reapplies these settings: dragging and swiping are off,
     * headers stick, and expanding one section leaves the others open.
     */
    fun configure() {
        setAutoCollapseOnExpand(false)
        setLongPressDragEnabled(false)
        setHandleDragEnabled(false)
        setStickyHeaders(true)
        setAutoScrollOnExpand(true)
        setSwipeEnabled(false)
    }

    abstract class BudgetSubItem :
        AbstractSectionableItem<ExpenseBudgetViewHolder, BudgetHeader>(null)

    abstract class BudgetHeader :
        AbstractExpandableHeaderItem<CategoryViewHolder, BudgetSubItem>()

    companion object Defaults
}
