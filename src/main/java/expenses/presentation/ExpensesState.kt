/*
 * Content the view model wraps in ViewState.Content after a successful fetch: the header plus its
 * category items.
 */
package expenses.presentation

import app.expense.list.CategoryItem
import app.expense.list.HeaderBridge

sealed class ExpensesState {
    data class ExpensesReceived(
        val header: HeaderBridge,
        val categories: List<CategoryItem>
    ) : ExpensesState()
}
