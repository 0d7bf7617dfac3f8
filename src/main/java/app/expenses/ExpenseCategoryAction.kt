/*
 * Sealed action reporting a chosen expense category, which may be null.
 */
package app.expenses

import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.ExpenseCategory

sealed class ExpenseCategoryAction {

    data class ExpenseCategorySelected(val expenseCategory: ExpenseCategory?) : ExpenseCategoryAction()
}
