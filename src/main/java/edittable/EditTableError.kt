package edittable

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Errors from editing a table
 */
sealed class EditTableError : ErrorResponse() {
    /**
     * Wraps any failure from updating a table, keeping it as the cause.
     */
    class CauseError(override val cause: Throwable) : EditTableError()
}
