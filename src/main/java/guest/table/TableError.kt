package guest.table

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Errors related to table functionality
 */
sealed class TableError : ErrorResponse() {
    /**
     * Wraps any failure from creating a table, whether a repository error or a conversion
     * exception, keeping it as the cause.
     */
    class CauseError(override val cause: Throwable) : TableError()
}
