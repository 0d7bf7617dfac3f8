/*
 * Sealed ErrorResponse hierarchy whose one variant, NotUnlinked, carries an optional cause.
 */
package app.task.usecase

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UseCaseError : ErrorResponse() {
    data class NotUnlinked(override val cause: Throwable? = null) : UseCaseError()
}
