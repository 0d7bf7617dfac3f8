/*
 * Declares the contract of a budget view: an observable view state, a title, selection and editing
 * flags, and the actions it supports, such as searching, opening budgets and deals, saving, and
 * showing or hiding the summary.
 */
package checklist.taskdetail

import androidx.lifecycle.LiveData
import net.wellavik.libraries.base.classes.ViewState

interface BudgetScreen {
    val viewState: LiveData<ViewState>

    val title: String?

    var selectedCount: Int

    val isEditing: Boolean

    fun trackEvent(category: String, label: String)

    fun  showLoading()

    fun showError()

    fun showEmpty()

    fun dismissDialog()

    fun searchBudget(text: String)
    fun clearSearch()

    fun openBudget(budgetId: Int)

    fun refreshBudget()

    fun openDeal(dealId: Int)

    fun saveBudget()

    fun hideSummary()

    fun showSummary()

    fun selectCategory(categoryId: Int)

    fun hideKeyboard()

    /** The planning tools were opened from the task. */
    fun showPlanningTools()
}
