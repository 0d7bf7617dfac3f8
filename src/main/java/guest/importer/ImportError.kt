/*
 * Import-specific error type, where NotImported wraps an optional underlying cause.
 */
package guest.importer

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class ImportError : ErrorResponse() {
    data class NotImported(override val cause: Throwable? = null) : ImportError()
}
