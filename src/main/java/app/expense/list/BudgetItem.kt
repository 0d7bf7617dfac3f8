/*
 * FlexibleAdapter sub-item wrapping one optional budget: it creates an ExpenseBudgetViewHolder for
 * that holder's layout and binds it with the budget of the item the adapter holds at the bound
 * position. Items are identified by budget id.
 */
package app.expense.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import checklist4.ExpenseBudgetViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList
import budgetlist.BudgetAdapter

class BudgetItem(val budget: ExpenseList.Budget?) : BudgetAdapter.BudgetSubItem() {
    
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ExpenseBudgetViewHolder {
        return ExpenseBudgetViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ExpenseBudgetViewHolder?, position: Int, payloads: MutableList<Any>?) {
        val budgetItem = adapter?.getItem(position)
        // Binds the adapter's item at that position rather than this instance; nothing happens
        // when that item is not a BudgetItem or the holder is null.
        if (budgetItem is BudgetItem && holder != null) {
            holder.bind(budgetItem.budget)
        }
    }
    
    override fun getLayoutRes(): Int {
        return ExpenseBudgetViewHolder.layout
    }
    
    /**
     * Items whose budgets are both null, or share an id, are equal; hashCode agrees by hashing the
     * same id, or returning 0 when it is null.
     */
    override fun equals(other: Any?): Boolean {
        return other is BudgetItem &&
                budget?.budgetId == other.budget?.budgetId
    }
    
    override fun hashCode(): Int {
        return budget?.budgetId?.hashCode() ?: 0
    }
}
