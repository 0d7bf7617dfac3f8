/*
 * Sealed expense errors: categories not found, expense not saved, invalid description, invalid
 * estimated cost, or no category chosen. Each can carry an optional underlying cause, null by
 * default.
 */
package app.expenses

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ExpenseError : ErrorResponse() {

    data class CategoriesNotFound(override val cause: Throwable? = null) : ExpenseError()

    data class NotSaved(override val cause: Throwable? = null) : ExpenseError()

    data class InvalidDescription(override val cause: Throwable? = null) : ExpenseError()

    data class InvalidEstimatedCost(override val cause: Throwable? = null) : ExpenseError()

    data class CategoryNotSelected(override val cause: Throwable? = null) : ExpenseError()
}
