/*
 * The only budget error type: NotFound, with an optional underlying cause.
 */
package budget.list

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class BudgetError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : BudgetError()
}
