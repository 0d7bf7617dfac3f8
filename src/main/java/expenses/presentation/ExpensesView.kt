/*
 * Contract for the expenses screen: call loadExpenses, then observe state for loading, content or
 * error.
 */
package expenses.presentation

import androidx.lifecycle.LiveData

import net.wellavik.libraries.base.classes.ViewState

interface ExpensesView {
    val state: LiveData<ViewState>

    fun loadExpenses()
}
