/*
 * Category row holder that is not sticky: it passes false for stickyHeader and overrides
 * bindCategory with a no-op. Title, parentItem and accessibility label are therefore never set.
 * layoutRes names the layout it pairs with.
 */
package expensecategory

import android.view.View
import budgetlist.BudgetAdapter.BudgetHeader
import app.res.Layout
import eu.davidea.flexibleadapter.FlexibleAdapter
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList

class BudgetCategoryHolder(view: View?, adapter: FlexibleAdapter<*>?) :
    CategoryViewHolder(view, adapter, false) {

    override fun bindCategory(category: ExpenseList.Category?, parent: BudgetHeader?) {
        // Intentionally binds nothing
    }

    companion object {
        val layoutRes = Layout.budgetCategoryItem
    }
}
