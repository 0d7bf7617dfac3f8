/*
 * A no-argument callback that only calls get() on the budget card view model.
 */
package app.actions2

import app.budget.BudgetCardViewModel

class CacheRefreshAction(private val budget: BudgetCardViewModel) : () -> Unit {
    override fun invoke() {
        budget.get()
    }
}
