/*
 * Holds one budget row in a flexible adapter list. It shows the budget's title and passes clicks
 * to the owning adapter as the budget id.
 */
package checklist4

import android.view.View
import android.widget.TextView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.res.Id
import app.res.Layout
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList.Budget
import budgetlist.BudgetAdapter

class ExpenseBudgetViewHolder(
    view: View?,
    adapter: FlexibleAdapter<*>?
) : FlexibleViewHolder(view, adapter) {
    private var titleView: TextView? = null

    init {
        // Stays null when the view is null or has no title id, and bind then sets no text.
        titleView = view?.findViewById(Id.budgetTitle)
    }

    fun bind(
        budget: Budget?
    ) {
        titleView?.text = budget?.title
        setClickListener(budget)
    }

    private fun setClickListener(
        budget: Budget?
    ) {
        itemView.setSafeOnClickListener {
            // A click does nothing when the budget is null or the adapter is not a BudgetAdapter.
            if (budget != null && mAdapter is BudgetAdapter) (mAdapter as BudgetAdapter).notifyBudgetClicked(budget.budgetId)
        }
    }

    companion object {
        val layout = Layout.expenseBudgetItem
    }
}
