/*
 * Pairs the list's header texts with the category headers that hold the budget rows.
 */
package app.expense.list

data class ExpenseListBridge(
    val header: HeaderBridge,
    val categories: List<CategoryItem>
)
