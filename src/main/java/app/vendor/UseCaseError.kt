/*
 * Error type that VendorDataSourceImpl uses to carry BadRequest and NotFound failures as a cause.
 */
package app.vendor

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class CauseError(override val cause: Throwable) : UseCaseError()
}
