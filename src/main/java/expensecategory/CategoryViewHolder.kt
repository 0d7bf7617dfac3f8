/*
 * Base holder for expandable category rows. bindCategory stores the parent header and writes the
 * title. When the category has budgets, it also sets an accessibility label naming expand or
 * collapse according to the parent's expanded state. Subclasses may override bindCategory and
 * unbind.
 */
package expensecategory

import android.view.View
import android.widget.TextView
import budgetlist.BudgetAdapter.BudgetHeader
import app.res.Id
import resources.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder
import net.wellavik.planner.multi.checklist.presentation.fragments.addrelatedexpense.models.expense.ExpenseList

abstract class CategoryViewHolder(
    val containerView: View?,
    adapter: FlexibleAdapter<*>?,
    stickyHeader: Boolean = true
) : ExpandableViewHolder(containerView, adapter, stickyHeader) {

    internal var parentItem: BudgetHeader? = null

    open fun bindCategory(category: ExpenseList.Category?, parent: BudgetHeader?) {
        parentItem = parent

        // The title view is looked up on every bind, and a null category sets its text to null.
        val categoryName: TextView? = containerView?.findViewById(Id.categoryTitle)
        categoryName?.text = category?.title

        // This check is false both for a null category and for null or empty budgets. In those
        // cases a recycled view keeps whatever accessibility label it had before.
        if (!category?.budgets.isNullOrEmpty()) {
            containerView?.let { view ->
                // Accessibility label describes the expand or collapse action
                view.changeAccessibilityInfo {
                    view.resources.getString(
                        when {
                            // For example, with no parent the label says expand, and with an
                            // expanded parent it says collapse.
                            parent == null -> StringRes.expandCategory
                            parent.isExpanded -> StringRes.collapseCategory
                            else -> StringRes.expandCategory
                        }
                    )
                }
            }
        }
    }

    /**
     * Default does nothing.
     */
    open fun unbind() {}
}
