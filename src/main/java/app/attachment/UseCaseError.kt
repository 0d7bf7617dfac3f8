/*
 * Defines use-case errors; CauseError carries its Throwable as the cause.
 */
package app.attachment

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    class CauseError(override val cause: Throwable): UseCaseError()
}
