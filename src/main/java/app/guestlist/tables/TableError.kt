/*
 * Defines the table-related failures as a closed set of ErrorResponse subtypes, each able to carry
 * an underlying Throwable as its cause.
 */
package app.guestlist.tables

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class TableError : ErrorResponse() {

    data class TableInfoNotFound(override val cause: Throwable? = null) : TableError()

    data class InvalidTableName(override val cause: Throwable? = null) : TableError()

    /**
     * Unlike the other cases, this one also stores the guest count and the table size.
     */
    data class InvalidTableSize(
        val numGuests: Int,
        val tableSize: Int,
        override val cause: Throwable? = null
    ) : TableError()

    data class TableNotSaved(override val cause: Throwable? = null) : TableError()

    data class TableNotDeleted(override val cause: Throwable? = null) : TableError()

}
