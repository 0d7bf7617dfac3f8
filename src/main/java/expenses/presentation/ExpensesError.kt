/*
 * Error type the expenses view model turns a use-case not-found failure into.
 */
package expenses.presentation

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ExpensesError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : ExpensesError()
}
