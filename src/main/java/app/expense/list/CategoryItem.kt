/*
 * FlexibleAdapter header for one expense category, whose budgets become BudgetItem sub-items as it
 * is built. A divider flag or a missing category selects BudgetCategoryHolder and its layout;
 * otherwise the sticky holder and layout are used, and those two choices must stay in step.
 * Headers are identified by category title.
 */
package app.expense.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList
import budgetlist.BudgetAdapter
import expensecategory.BudgetCategoryHolder
import expensecategory.CategoryViewHolder
import expensecategory.StickyCategoryHolder

class CategoryItem(
        val category: ExpenseList.Category? = null,
        val isDivider: Boolean = false
) : BudgetAdapter.BudgetHeader() {
    
    init {
        // A null category or null budget list passes null to setSubItems; otherwise each budget is
        // wrapped, in order, into a new list.
        setSubItems(category?.budgets?.mapTo(ArrayList<BudgetAdapter.BudgetSubItem>()) {
            createBudgetItem(it)
        })
    }
    
    override fun createViewHolder(view: View?,
                                  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): CategoryViewHolder {
        // Marks the header enabled every time a holder is created.
        isEnabled = true
        return if (isDivider || category == null) {
            BudgetCategoryHolder(view, adapter)
        } else {
            StickyCategoryHolder(view, adapter)
        }
    }
    
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
                                holder: CategoryViewHolder?,
                                position: Int,
                                payloads: MutableList<Any>?) {
        val categoryItem = adapter?.getItem(position)
        if (categoryItem is CategoryItem) {
            // Both holder types receive the category and this header; any other holder type is
            // left unbound.
            when (holder) {
                is StickyCategoryHolder ->
                    holder.bindCategory(categoryItem.category, this)
                is BudgetCategoryHolder ->
                    holder.bindCategory(categoryItem.category, this)
            }
        }
    }
    
    fun createBudgetItem(budget: ExpenseList.Budget): BudgetItem {
        return BudgetItem(budget)
    }
    
    override fun getLayoutRes(): Int {
        return if (isDivider || category == null) {
            BudgetCategoryHolder.layoutRes
        } else {
            StickyCategoryHolder.layoutRes
        }
        
    }
    
    override fun equals(other: Any?): Boolean {
        // Two categories with the same title, or two null categories, count as equal.
        return other is CategoryItem && category?.title == other.category?.title
    }
    
    override fun hashCode(): Int {
        return category?.title?.hashCode() ?: 0
    }
}
