/*
 * Declares the tracking use-case error used for bad-request and not-found sender failures.
 */
package tracking

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {

    class NotFound2(override val cause: Throwable?) : UseCaseError()
}
