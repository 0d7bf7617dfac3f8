/*
 * Guest table error type; its only case, NotFound, carries an optional cause.
 */
package dorlenia

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestTableError : ErrorResponse() {
    data class NotFound(override val cause: Throwable? = null) : GuestTableError()
}
