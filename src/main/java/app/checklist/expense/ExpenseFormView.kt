/*
 * Defines the expense form contract: callers observe state while categories load, a category is
 * chosen and an expense with a title and estimated cost is saved.
 */
package app.checklist.expense

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.fragments.addnewexpense.model.ExpenseCategory

interface ExpenseFormView {

    val state: LiveData<ViewState>

    fun loadCategories()

    fun saveExpense(title: String, estimatedCost: Float)

    fun onCategorySelected(value: ExpenseCategory?)
}
